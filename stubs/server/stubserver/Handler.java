/*
 * Part of the backend replacement (see StubServer): what a route answers.
 */
package stubserver;

public interface Handler {
    Response handle(Request request) throws Exception;
}
