/*
 * Classifies HTTP method names by exact, case-sensitive string comparison: whether a request may
 * or must carry a body, whether it invalidates cached responses, and whether it is PROPFIND.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HttpMethodClassifier
{
    public static final HttpMethodClassifier INSTANCE;

    static {
        INSTANCE = new HttpMethodClassifier();
    }

    /**
     * Only GET and HEAD are excluded, so any other name permits a body. Because matching is
     * case-sensitive, that includes lowercase "get".
     */
    public static final boolean permitsRequestBody(final String method) {
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }

    /**
     * Exactly five names require a body. DELETE is not among them, although permitsRequestBody
     * still allows it one.
     */
    public static final boolean requiresRequestBody(final String method) {
        return Intrinsics.areEqual(method, "POST") || Intrinsics.areEqual(method, "PUT") || Intrinsics.areEqual(method, "PATCH") || Intrinsics.areEqual(method, "PROPPATCH") || Intrinsics.areEqual(method, "REPORT");
    }

    /**
     * DELETE and MOVE count alongside POST, PATCH and PUT.
     */
    public final boolean invalidatesCache(final String method) {
        return Intrinsics.areEqual(method, "POST") || Intrinsics.areEqual(method, "PATCH") || Intrinsics.areEqual(method, "PUT") || Intrinsics.areEqual(method, "DELETE") || Intrinsics.areEqual(method, "MOVE");
    }

    public final boolean isNotPropFind(final String method) {
        return !Intrinsics.areEqual(method, "PROPFIND");
    }

    public final boolean isPropFind(final String method) {
        return Intrinsics.areEqual(method, "PROPFIND");
    }

}
