/*
 * Builds short debug labels for objects: the simple class name, the identity hash in hex, and, for
 * a Continuation, either its own toString when it is a CompletedState or "toString@hex". If that
 * attempt fails, it falls back to "ClassName@hex".
 */
package unnamed;

public final class DebugStringsKt {
    public static final String getClassSimpleName(Object obj) {

        return obj.getClass().getSimpleName();
    }

    public static final String getHexAddress(Object obj) {

        // identityHashCode ignores any overridden hashCode, so two equal objects still get
        // different addresses here.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String toDebugString(Continuation<?> continuation) {

        Object obj;
        if (continuation instanceof CompletedState) {

            return continuation.toString();
        } else {
            try {
                Result.Companion companion = Result.Companion;
                obj = Result.create(continuation + "@" + getHexAddress(continuation));
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                obj = Result.create(ResultKt.createFailure(th));
            }
            if (Result.exceptionOrNull(obj) != null) {

                obj = new StringBuilder(continuation.getClass().getName()).append('@').append(getHexAddress(continuation)).toString();
            }
            return (String)obj;
        }
    }
}
