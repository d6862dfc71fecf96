/*
 * A Joda-Time field giving the remainder of a wrapped field's value divided by a divisor, the
 * counterpart of DividedDateTimeField, which gives the quotient. Values run from 0 to divisor
 * minus 1, with negative values wrapped by floor division, while the rounding and remainder calls
 * pass straight to the wrapped field.
 */
package unnamed;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.DividedDateTimeField;
import org.joda.time.field.FieldUtils;

public class RemainderField extends DecoratedDateTimeField
{
    public final int divisor;
    public final DurationField durationField;
    public final DurationField rangeDurationField;
    
    public RemainderField(DividedDateTimeField baseFieldType) {
        this(baseFieldType, baseFieldType.getType());
    }
    
    public RemainderField(DividedDateTimeField baseFieldType, final DateTimeFieldType fieldType) {
        this(baseFieldType, baseFieldType.getWrappedField().getDurationField(), fieldType);
    }
    
    public RemainderField(final DividedDateTimeField baseFieldType, final DurationField durationField,
                                final DateTimeFieldType fieldType) {
        // Wraps the divided field's inner field, takes its divisor, and uses its duration field as
        // this field's range.
        super(baseFieldType.getWrappedField(), fieldType);
        this.divisor = baseFieldType.getDivisor();
        this.durationField = durationField;
        this.rangeDurationField = baseFieldType.getDurationField();
    }
    
    public RemainderField(final DateTimeField wrappedField, final DurationField durationField,
                                final DateTimeFieldType fieldType, final int divisor) {
        super(wrappedField, fieldType);
        // A divisor below 2 would leave only the value 0, so it is rejected.
        if (divisor < 2) {
            throw new IllegalArgumentException("The divisor must be at least 2");
        }
        this.durationField = durationField;
        this.rangeDurationField = wrappedField.getRangeDurationField();
        this.divisor = divisor;
    }
    
    /**
     * Rounds toward negative infinity, unlike Java int division: with divisor 3, n = -4 gives
     * (-3)/3 - 1 = -2, where -4/3 would give -1.
     */
    public final int divideFloor(final int n) {
        final int divisor = this.divisor;
        int quotient;
        if (n >= 0) {
            quotient = n / divisor;
        }
        else {
            quotient = (n + 1) / divisor - 1;
        }
        return quotient;
    }
    
    @Override
    public int get(final long instant) {
        final int value = getWrappedField().get(instant);
        final int divisor = this.divisor;
        if (value >= 0) {
            return value % divisor;
        }
        // Negative values are shifted into range: with divisor 3, the value -2 gives 2 + (-1 % 3)
        // = 1, and -1 gives 2.
        return divisor - 1 + (value + 1) % divisor;
    }
    
    @Override
    public int getMaximumValue() {
        return this.divisor - 1;
    }
    
    @Override
    public int getMinimumValue() {
        return 0;
    }
    
    @Override
    public DurationField getDurationField() {
        return this.durationField;
    }
    
    @Override
    public DurationField getRangeDurationField() {
        return this.rangeDurationField;
    }
    
    @Override
    public long remainder(final long instant) {
        return this.getWrappedField().remainder(instant);
    }
    
    @Override
    public long roundCeiling(final long instant) {
        return this.getWrappedField().roundCeiling(instant);
    }
    
    @Override
    public long roundFloor(final long instant) {
        return this.getWrappedField().roundFloor(instant);
    }
    
    @Override
    public long roundHalfCeiling(final long instant) {
        return this.getWrappedField().roundHalfCeiling(instant);
    }
    
    @Override
    public long roundHalfEven(final long instant) {
        return this.getWrappedField().roundHalfEven(instant);
    }
    
    @Override
    public long roundHalfFloor(final long instant) {
        return this.getWrappedField().roundHalfFloor(instant);
    }
    
    @Override
    public long set(final long instant, int value) {
        // Keeps the quotient part of the wrapped value and replaces only the remainder: with
        // divisor 10, wrapped value 17 and new value 4, the result is 1 * 10 + 4 = 14; values
        // outside 0 to divisor minus 1 throw.
        FieldUtils.verifyValueBounds(this, value, 0, this.divisor - 1);
        final int quotient = this.divideFloor(this.getWrappedField().get(instant));
        return this.getWrappedField().set(instant, quotient * this.divisor + value);
    }
}
