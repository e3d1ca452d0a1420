package com.jaltevio.social.view.twitter

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import com.jaltevio.domain.model.content.tweet.Tweet

/** An embedded post as its text, in the given light or dark [style]; a post that failed shows its error. */
@SuppressLint("ViewConstructor")
class TweetView(context: Context, tweet: Tweet, @StyleRes style: Int) : LinearLayout(ContextThemeWrapper(context, style)) {
    val tweetId: Long? = tweet.tweetId.toLongOrNull()
    private val textView = TextView(getContext())

    init {
        orientation = VERTICAL
        addView(textView)
        textView.text = tweet.errorMessage ?: HtmlCompat.fromHtml(tweet.html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /** Whether the post's links can be followed. */
    fun setTweetActionsEnabled(enabled: Boolean) {
        textView.movementMethod = if (enabled) LinkMovementMethod.getInstance() else null
    }
}
