/*
 * Turns an article id into a destination url, with one subclass for each way an article is opened.
 */
package destination

import android.net.Uri
import we.Destination

/**
 * The article screens, opened by article id: the article pager from a launch or shortcut, an
 * article from text-to-speech playback, and a podcast episode's page.
 */
sealed class ArticleDestination(url: String) : Destination(url) {
    /**
     * Initial and Dest build the same url, so only their class tells them apart; the id goes into
     * the path unencoded.
     */
    class Initial(articleId: String) : ArticleDestination("app://article/$articleId")
    class Dest(articleId: String) : ArticleDestination("app://article/$articleId")
    /**
     * Podcast differs from the article urls only by its path segment; like them, it inserts the id
     * unencoded.
     */
    class Podcast(articleId: String) : ArticleDestination("app://podcast/$articleId")

    /** An article from a link, with the link's tracking parameters ("k=v|k=v") and referrer. */
    class Link(articleId: String, utmParams: String?, referrer: String?) : ArticleDestination(
        Uri.parse("app://article/$articleId").buildUpon()
            .apply { utmParams?.let { appendQueryParameter("utmParams", it) } }
            .apply { referrer?.let { appendQueryParameter("referrer", it) } }
            .build().toString(),
    )
}
