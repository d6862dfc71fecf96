package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HttpMethodClassifier
{
    public static final HttpMethodClassifier INSTANCE;

    static {
        INSTANCE = new HttpMethodClassifier();
    }

    public static final boolean permitsRequestBody(final String requestBuilder) {
        // Only GET and HEAD are refused a body. Any other string, including unknown methods, is
        // allowed one.
        return !Intrinsics.areEqual(requestBuilder, "GET") && !Intrinsics.areEqual(requestBuilder, "HEAD");
    }

    public static final boolean requiresRequestBody(final String requestBuilder) {
        // These five must carry a body, and all of them also pass permitsRequestBody.
        return Intrinsics.areEqual(requestBuilder, "POST") || Intrinsics.areEqual(requestBuilder, "PUT") || Intrinsics.areEqual(requestBuilder, "PATCH") || Intrinsics.areEqual(requestBuilder, "PROPPATCH") || Intrinsics.areEqual(requestBuilder, "REPORT");
    }

    public final boolean invalidatesCache(final String request) {
        // DELETE and MOVE count here, even though neither requires a body.
        return Intrinsics.areEqual(request, "POST") || Intrinsics.areEqual(request, "PATCH") || Intrinsics.areEqual(request, "PUT") || Intrinsics.areEqual(request, "DELETE") || Intrinsics.areEqual(request, "MOVE");
    }

    public final boolean isNotPropFind(final String method) {
        return !Intrinsics.areEqual(method, "PROPFIND");
    }

    public final boolean isPropFind(final String method) {
        return Intrinsics.areEqual(method, "PROPFIND");
    }

}
