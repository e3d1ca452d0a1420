/*
 * Renders a tweet into the holder's LinearLayout by replacing its children with a single
 * TweetView. The view is styled for the current dark or light theme and has tweet actions
 * disabled. Binding is skipped when the container's first child is already a TweetView with the
 * same id, so rebinding the same tweet keeps the existing view. A tweet whose text is null is
 * replaced by an error tweet, whose message depends on whether the network is connected at bind
 * time.
 */
package app.article.viewholder

import android.content.res.Resources
import android.widget.LinearLayout
import app.article.R
import screen.ScreenBounds
import logging.Logger
import network.NetworkChecker
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.tweet.Tweet
import com.jaltevio.social.view.twitter.TweetView

class TwitterHolder(twitterContainer: LinearLayout, private val networkChecker: NetworkChecker) :
    ArticleContentViewHolder(twitterContainer) {

    private fun buildErrorTweet(resources: Resources): Tweet {
        val message = if (networkChecker.isConnected()) {
            resources.getString(R.string.error_tweet_not_available)
        } else {
            resources.getString(R.string.error_tweet_no_network)
        }
        return Tweet(errorMessage = message)
    }

    private fun createTweetView(tweet: Tweet): TweetView {
        val tweetStyle =
            TweetView(itemView.context, tweet, getTweetStyle())
        tweetStyle.setTweetActionsEnabled(false)
        return tweetStyle
    }

    private fun showTweet(tweet: Tweet) {
        val twitterView = createTweetView(tweet)
        getTweetContainer().removeAllViews()
        getTweetContainer().addView(twitterView)
    }

    private fun getTweetContainer(): LinearLayout {
        // The constructor only accepts a LinearLayout as the item view, so this cast holds for
        // every instance.
        val tweetContainer = itemView as LinearLayout
        return tweetContainer
    }

    private fun getTweetStyle(): Int {
        return if (ScreenBounds.isDarkTheme(itemView.context)) R.style.tw__TweetDarkStyle
        else R.style.tw__TweetLightStyle
    }


    private fun isTweetShown(tweetId: Long): Boolean =
        (getTweetContainer().getChildAt(0) as? TweetView)?.tweetId == tweetId

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Binding content that is not a Tweet throws ClassCastException here.
        val tweet = content as Tweet
        val isTweetShown = isTweetShown(tweet.id().toLong())
        if (isTweetShown) return
        // A null text marks a tweet that could not be loaded; the id is logged before the error
        // tweet is shown in its place.
        if (tweet.text() == null) {
            Logger.warn("impossible to load tweet: %s", tweet.id())
            val resources = itemView.context.resources
            showTweet(buildErrorTweet(resources))
        } else {
            Logger.debug("Tweet loaded: %s", tweet)
            showTweet(tweet)
        }
    }
}
