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
        this(baseFieldType, baseFieldType.getWrappedField().getRangeDurationField(), fieldType);
    }
    
    public RemainderField(final DividedDateTimeField baseFieldType, final DurationField durationField,
                                final DateTimeFieldType fieldType) {
        super(baseFieldType.getWrappedField(), fieldType);
        this.divisor = baseFieldType.getDivisor();
        this.rangeDurationField = durationField;
        this.durationField = baseFieldType.getDurationField();
    }
    
    public RemainderField(final DateTimeField wrappedField, final DurationField durationField,
                                final DateTimeFieldType fieldType, final int divisor) {
        super(wrappedField, fieldType);
        if (divisor < 2) {
            throw new IllegalArgumentException("The divisor must be at least 2");
        }
        this.durationField = durationField;
        this.rangeDurationField = wrappedField.getRangeDurationField();
        this.divisor = divisor;
    }
    
    public final int divideFloor(final int n) {
        final int divisor = this.divisor;
        int n2;
        if (n >= 0) {
            n2 = n / divisor;
        }
        else {
            n2 = (n + 1) / divisor - 1;
        }
        return n2;
    }
    
    @Override
    public int get(final long n) {
        final int value = getWrappedField().get(n);
        final int divisor = this.divisor;
        if (value >= 0) {
            return value % divisor;
        }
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
    public long remainder(final long n) {
        return this.getWrappedField().remainder(n);
    }
    
    @Override
    public long roundCeiling(final long n) {
        return this.getWrappedField().roundCeiling(n);
    }
    
    @Override
    public long roundFloor(final long n) {
        return this.getWrappedField().roundFloor(n);
    }
    
    @Override
    public long roundHalfCeiling(final long n) {
        return this.getWrappedField().roundHalfCeiling(n);
    }
    
    @Override
    public long roundHalfEven(final long n) {
        return this.getWrappedField().roundHalfEven(n);
    }
    
    @Override
    public long roundHalfFloor(final long n) {
        return this.getWrappedField().roundHalfFloor(n);
    }
    
    @Override
    public long set(final long n, int value) {
        FieldUtils.verifyValueBounds(this, value, 0, this.divisor - 1);
        final int quotient = this.divideFloor(this.getWrappedField().get(n));
        return this.getWrappedField().set(n, quotient * this.divisor + value);
    }
}
