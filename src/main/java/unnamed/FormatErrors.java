package unnamed;

public final class FormatErrors {
    /**
     * Throws a NumberFormatException whose message joins the three given parts.
     */
    public static void throwFormatError(final String str, final Object data, final Object at)
            throws NumberFormatException {
        // The parts are joined with no separator, and a null part appears as "null".
        final StringBuilder builder = new StringBuilder();
        builder.append(str);
        builder.append(data);
        builder.append(at);
        throw new NumberFormatException(builder.toString());
    }
}
