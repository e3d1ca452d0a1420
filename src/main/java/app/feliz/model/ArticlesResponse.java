/*
 * Models the recommender's answer as nested records: a body with the article list, and each
 * article with its source.
 */
package app.feliz.model;

import java.util.List;

/** The recommender's answer: the recommended articles in its own order. */
public record ArticlesResponse(Body body) {
    /**
     * The list keeps the order it is parsed in; nothing here sorts it.
     */
    public record Body(List<Article> articles) {}

    /** One recommended article; publishedAt is in epoch milliseconds. */
    public record Article(String id, String url, String title, String description, String author, String category,
                          List<String> tags, String imageUrl, boolean isPremium, long publishedAt, Source source) {}

    public record Source(String name, String domain, String logoUrl) {}
}
