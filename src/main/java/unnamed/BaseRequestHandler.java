/*
 * Declares no members; RequestHandlerBase supplies everything it does as a RequestHandler.
 */
package unnamed;

public final class BaseRequestHandler extends RequestHandlerBase implements RequestHandler {
}
