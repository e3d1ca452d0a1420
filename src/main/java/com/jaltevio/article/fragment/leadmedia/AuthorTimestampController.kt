/*
 * Fills an article's author and timestamp area through the AuthorTimestampView callbacks. bind
 * stores the article's authors, job title and timestamp, picks which author views to hide or show
 * by author count, and formats the timestamp at once. Author names become styled, clickable text
 * in a coroutine on ioContext, and the result or error is handed to the view on mainContext. The
 * coroutine's Job is kept so that cancelAuthors can stop it. refreshTimestamp reformats the stored
 * time, so it has effect only after bind has stored a positive value.
 */
package com.jaltevio.article.fragment.leadmedia

import designsystem.ColorResources
import designsystem.StyleResources
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.data.AuthorBlockList
import app.ui.TypefaceSpan
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import timeformat.AnalyticsTracker
import text.SpannableJoiner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.solrodor.news.R
import logging.Logger

class AuthorTimestampController(
    private val context: Context,
    private val viewAuthorTimestamp: AuthorTimestampView,
    private val authorRepository: AuthorBlockList,
    private val timeFormatter: AnalyticsTracker,
    private val ioContext: CoroutineDispatcher,
    private val mainContext: CoroutineDispatcher
) {

    private var authors: List<Author> = emptyList()
    private var jobTitle: String? = null
    /**
     * Starts at -1 so refreshTimestamp does nothing before the first bind.
     */
    private var timestamp: Long = -1

    /**
     * Holds only the most recent author-formatting coroutine, so cancelAuthors cancels only that
     * one.
     */
    private var job: Job? = null

    interface AuthorTimestampView {
        fun setAuthorText(author: CharSequence?)
        fun setAuthorJobTitle(jobTitle: String)
        fun setTimestamp(timestamp: CharSequence?)
        fun onAuthorClicked(author: Author)
        fun loadAuthorImage(authorImageUrl: String?, placeholderArticleAuthor: Drawable?)
        fun hideAuthorViews()
        fun hideAuthorImage()
        fun hideTimestamp()
    }

    /**
     * Authors are bound first, which launches the name coroutine, so the timestamp is usually
     * shown while names are still being formatted.
     */
    fun bind(articleUi: ArticleUi) {
        bindAuthors(articleUi.authors)
        timestamp = articleUi.timestamp
        jobTitle = articleUi.jobTitle
        showTimestamp(timestamp)
    }

    /**
     * A zero or negative value is skipped here, so the timestamp is left as it is rather than
     * hidden as showTimestamp would do.
     */
    fun refreshTimestamp() {
        if (timestamp > 0) {
            showTimestamp(timestamp)
        }
    }

    fun cancelAuthors() {
        job?.cancel()
    }

    private fun showAuthorText(formattedAuthorText: SpannableString) {
        viewAuthorTimestamp.setAuthorText(formattedAuthorText)
    }

    private fun showAuthorJobTitle(jobTitle: String) {
        viewAuthorTimestamp.setAuthorJobTitle(jobTitle)
    }

    /**
     * Builds the prefix, a space, then the names. The typeface span starts after the space: with a
     * 2-character prefix it covers index 3 to the end, and the prefix keeps the default typeface.
     */
    private fun buildAuthorText(context: Context, authorName: CharSequence): SpannableStringBuilder {
        val by = context.getString(R.string.article_detail_author_by)
        val builder = SpannableStringBuilder()
        builder.append(by).append(" ").append(authorName)

        val byLength = by.length + 1
        applySpan(builder, byLength, builder.length, TypefaceSpan(loadTypeface()))

        return builder
    }

    /**
     * Gets the typeface by applying the caption text appearance to a throwaway TextView. The API
     * 23 branch is needed because the single-argument setTextAppearance does not exist below it.
     */
    private fun loadTypeface(): Typeface? = TextView(context).apply {
        val style = StyleResources.Text_TypographyCaption2Regular
        if (Build.VERSION.SDK_INT >= 23) {
            setTextAppearance(style)
        } else {
            setTextAppearance(this@AuthorTimestampController.context, style)
        }
    }.typeface

    /**
     * Runs inside the ioContext coroutine. Before building each author's name, it writes that
     * author's blocked flag from the repository, then joins the names with a comma and a space and
     * adds the prefix.
     */
    private fun buildAuthorNames(authors: List<Author>): SpannableStringBuilder {
        val names: MutableList<SpannableString> = ArrayList(authors.size)
        for (author in authors) {
            author.blocked = authorRepository.isAuthorBlocked(author.authorId)
            names.add(buildAuthorName(author))
        }
        val joinedNames = SpannableJoiner.join(names, ", ")
        return buildAuthorText(context, joinedNames)
    }

    /**
     * Accepts only strings that parse as a positive Int. "42" gives true, while "0", "-3", "abc"
     * and "" give false, because a failed parse leaves id at -1.
     */
    private fun isValidAuthorId(authorId: String): Boolean {
        var id = -1
        try {
            id = authorId.toInt()
        } catch (ignored: NumberFormatException) {}
        return authorId.isNotEmpty() && id > 0
    }

    /**
     * A name whose id fails isValidAuthorId stays plain text. A valid one gets a span over the
     * whole name that reports the click with this author and draws without underline.
     */
    private fun buildAuthorName(author: Author): SpannableString {
        val name = author.name
        val authorName = SpannableString(name)
        if (isValidAuthorId(author.authorId)) {
            // The color is fixed when the span is built, so a later change to isSelected only
            // shows after the names are rebuilt.
            val authorNameColor = if (author.isSelected) {
                ContextCompat.getColor(context, ColorResources.ContentLayer_HighlightedForeground)
            } else {
                ContextCompat.getColor(context, ColorResources.ContentLayer_Foreground)
            }
            authorName.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewAuthorTimestamp.onAuthorClicked(author)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = authorNameColor
                }
            }, 0, authorName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return authorName
    }

    /**
     * Runs on mainContext after formatting failed. Only the image is hidden, and no author text is
     * set.
     */
    private fun onAuthorsFormatError(authors: List<Author>, throwable: Throwable) {
        Logger.d(throwable, "Error formatting author names: %s", authors)
        viewAuthorTimestamp.hideAuthorImage()
    }

    /**
     * With no authors everything is hidden and no coroutine starts. One author also gets an image,
     * or has it hidden when the URL is invalid, plus a job title when it is non-empty. Two or more
     * authors only hide the image.
     */
    private fun bindAuthors(authors: List<Author>) {
        this.authors = authors
        when (authors.size) {
            0 -> {
                viewAuthorTimestamp.hideAuthorViews()
                return
            }
            1 -> {
                val author = authors[0]
                val authorImageUrl = author.imageUrl
                if (!URLUtil.isValidUrl(authorImageUrl)) {
                    viewAuthorTimestamp.hideAuthorImage()
                } else {
                    val placeholderAuthorImage = AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_article_author)
                    viewAuthorTimestamp.loadAuthorImage(authorImageUrl, placeholderAuthorImage)
                }
                val jobTitleText = author.jobTitle
                if (!jobTitleText.isNullOrEmpty()) {
                    showAuthorJobTitle(jobTitleText)
                }
            }
            else -> viewAuthorTimestamp.hideAuthorImage()
        }

        // Names are formatted on the io context; the view is updated on the main context
        job = CoroutineScope(ioContext).launch {
            // A new scope is made on each call, so only the Job field ties it to cancelAuthors. A
            // RuntimeException thrown while formatting is reported on mainContext instead of
            // ending the coroutine unhandled.
            try {
                val spannableAuthorText = buildAuthorNames(authors)
                withContext(mainContext) {
                    showAuthorText(SpannableString.valueOf(spannableAuthorText))
                }
            } catch (e: RuntimeException) {
                withContext(mainContext) {
                    onAuthorsFormatError(authors, e)
                }
            }
        }
    }

    /**
     * EXCLUSIVE_INCLUSIVE lets the span grow over text appended at its end, so such text would get
     * the same typeface.
     */
    private fun applySpan(span: SpannableStringBuilder, start: Int, end: Int, what: CharacterStyle) {
        span.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    /**
     * Zero or negative times hide the timestamp, so binding an article without a time clears the
     * previous one.
     */
    private fun showTimestamp(timeToShow: Long) {
        if (timeToShow > 0) {
            val formattedTimestamp = timeFormatter.format(timeToShow)
            viewAuthorTimestamp.setTimestamp(formattedTimestamp)
        } else {
            viewAuthorTimestamp.hideTimestamp()
        }
    }
}
