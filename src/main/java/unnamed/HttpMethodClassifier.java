package unnamed;

public final class HttpMethodClassifier
{
    public static final HttpMethodClassifier INSTANCE;

    static {
        INSTANCE = new HttpMethodClassifier();
    }

    public static final boolean permitsRequestBody(final String requestBuilder) {
        // Only GET and HEAD are refused a body. Any other string, including unknown methods, is
        // allowed one.
        return !Objects2.areEqual(requestBuilder, "GET") && !Objects2.areEqual(requestBuilder, "HEAD");
    }

    public static final boolean requiresRequestBody(final String requestBuilder) {
        // These five must carry a body, and all of them also pass permitsRequestBody.
        return Objects2.areEqual(requestBuilder, "POST") || Objects2.areEqual(requestBuilder, "PUT") || Objects2.areEqual(requestBuilder, "PATCH") || Objects2.areEqual(requestBuilder, "PROPPATCH") || Objects2.areEqual(requestBuilder, "REPORT");
    }

    public final boolean invalidatesCache(final String request) {
        // DELETE and MOVE count here, even though neither requires a body.
        return Objects2.areEqual(request, "POST") || Objects2.areEqual(request, "PATCH") || Objects2.areEqual(request, "PUT") || Objects2.areEqual(request, "DELETE") || Objects2.areEqual(request, "MOVE");
    }

    public final boolean isNotPropFind(final String method) {
        return !Objects2.areEqual(method, "PROPFIND");
    }

    public final boolean isPropFind(final String method) {
        return Objects2.areEqual(method, "PROPFIND");
    }

}
