/*
 * Carries the body of a recommendation request, with the article URL wrapped in its own record.
 */
package app.feliz.model;

/** A recommendation request: the article read, this request's id and the reader's persistent id. */
public record ArticleRequest(Url url, String requestId, String persistentId) {
    public record Url(String value) {}
}
