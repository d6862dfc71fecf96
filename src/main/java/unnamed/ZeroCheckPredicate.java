/*
 * Shared singleton test that accepts an int when ValueCodes.fromNumber maps it to nonzero.
 */
package unnamed;

public final class ZeroCheckPredicate implements IntVerifier {
    public static final IntVerifier INSTANCE = new ZeroCheckPredicate();

    @Override
    public final boolean test(int n) {
        return ValueCodes.fromNumber(n) != 0;
    }
}
