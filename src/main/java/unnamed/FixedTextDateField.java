/*
 * Joda-Time era field with exactly one value, 1, always shown as a fixed label. Because that
 * single era spans the whole timeline, rounding goes to the extremes of long, and setting the
 * field never moves an instant.
 */
package unnamed;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.field.BaseDateTimeField;
import org.joda.time.field.FieldUtils;
import org.joda.time.field.UnsupportedDurationField;

public final class FixedTextDateField extends BaseDateTimeField {

    public final String label;

    public FixedTextDateField(String label) {
        super(DateTimeFieldType.era());
        this.label = label;
    }

    @Override
    public int get(long instant) {
        // Every instant falls in the single era.
        return 1;
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public String getAsText(int fieldValue, Locale locale) {
        return label;
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return label.length();
    }

    @Override
    public DurationField getDurationField() {
        return UnsupportedDurationField.getInstance(DurationFieldType.eras());
    }

    @Override
    public DurationField getRangeDurationField() {
        // Null marks the field as unbounded: no larger field contains it.
        return null;
    }

    @Override
    public int getMaximumValue() {
        return 1;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public long roundFloor(long instant) {
        // The era starts at the beginning of time, so the floor and each half-rounding return
        // Long.MIN_VALUE and the ceiling returns Long.MAX_VALUE.
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundCeiling(long instant) {
        return Long.MAX_VALUE;
    }

    @Override
    public long roundHalfEven(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfFloor(long instant) {
        return Long.MIN_VALUE;
    }

    /**
     * Only 1 passes the bounds check; for example, set(t, 2) throws IllegalFieldValueException.
     */
    @Override
    public long set(long instant, int fieldValue) {
        FieldUtils.verifyValueBounds(this, fieldValue, 1, 1);
        return instant;
    }

    @Override
    public long set(long instant, String text, Locale locale) {
        if (label.equals(text) || "1".equals(text)) {
            return instant;
        }
        throw new IllegalFieldValueException(DateTimeFieldType.era(), text);
    }
}
