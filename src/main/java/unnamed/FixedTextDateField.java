package unnamed;

import java.util.Locale;

import org.joda.time.IllegalFieldValueException;

/**
 * A date field with the single value 1, whose text is always the given label.
 */
public final class FixedTextDateField extends BaseDateTimeField {

    public final String label;

    public FixedTextDateField(String label) {
        super(DateTimeFieldType.g());
        this.label = label;
    }

    @Override
    public int b(long instant) {
        return 1;
    }

    @Override
    public boolean p() {
        return false;
    }

    @Override
    public String e(int fieldValue, Locale locale) {
        return label;
    }

    @Override
    public int i(Locale locale) {
        // Text length is the label's length, since the label is the only text.
        return label.length();
    }

    @Override
    public DurationField g() {
        return u72.s(n10.c());
    }

    @Override
    public DurationField m() {
        return null;
    }

    @Override
    public int k() {
        return 1;
    }

    @Override
    public int j() {
        return 1;
    }

    @Override
    public long u(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long t(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long s(long instant) {
        return Long.MAX_VALUE;
    }

    @Override
    public long w(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long v(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long x(long instant, int fieldValue) {
        m70.h(this, fieldValue, 1, 1);
        return instant;
    }

    @Override
    public long set(long instant, String text, Locale locale) {
        // Parsing accepts the label or "1" and leaves the instant unchanged. Any other text throws
        // IllegalFieldValueException.
        if (label.equals(text) || "1".equals(text)) {
            return instant;
        }
        throw new IllegalFieldValueException(DateTimeFieldType.g(), text);
    }
}
