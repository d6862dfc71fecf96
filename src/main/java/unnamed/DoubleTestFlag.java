/*
 * Double-valued config flag. The constructor ignores its name and value arguments and always
 * registers the fixed measurement test flag; parseValue turns a string into a Double, and the
 * cached value is kept in a volatile field.
 */
package unnamed;

public class DoubleTestFlag extends ConfigFlag {
    public volatile double value;

    public DoubleTestFlag(String name, String value, FlagProvider FlagProvider) {
        super("com.google.android.gms.measurement", "measurement.test.double_flag", FlagProvider);
    }

    @Override
    public final void setCachedValue(Object value) {
        // Unboxing throws NullPointerException for null and ClassCastException for a value that is
        // not a Double.
        this.value = (Double)value;
    }

    @Override
    public final Object getCachedValue() {
        return value;
    }

    @Override
    public final Object parseValue(String value) {
        return Double.parseDouble(value);
    }

    @Override
    public final Object castValue(Object value) {
        return (Double)value;
    }
}
