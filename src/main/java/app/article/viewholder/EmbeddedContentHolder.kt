/*
 * Shows embedded Instagram, link and live event content inside a recycled row, reusing built views
 * through a ContentCache. On each bind the holder registers its key with the cache held by the
 * base class and looks up the Content under the key's id. On a miss it builds a view and stores
 * it, then moves the view into itemView. If the cache is null, every bind builds a fresh view.
 */
package app.article.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.cache.ContentCache
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.article.fragment.InstagramEmbedView
import com.jaltevio.article.fragment.LinkEmbedView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.EmbeddedContent
import com.jaltevio.domain.model.content.InstagramContent
import com.jaltevio.domain.model.content.LiveEventContent
import di.AppComponent
import app.prefs.UserPrefManager
import logging.Logger
import java.util.concurrent.TimeUnit

class EmbeddedContentHolder(
    itemView: View,
    private val entryPoint: AppComponent,
    private val lifecycleScope: LifecycleCoroutineScope
) : ArticleContentViewHolder(itemView) {

    private var contentCache: ContentCache? = null

    private val cacheKey: ContentCache.CacheableContent<Any> = ContentViewCache()

    /**
     * This is the key object registered with ContentCache, and getId returns size. getCache builds
     * a Guava cache holding at most 16 entries, each dropped two minutes after its last read or
     * write.
     */
    private class ContentViewCache : ContentCache.CacheableContent<Any> {

        private var size: Int = 0

        override fun getId(): Int = size

        override fun getCache(): Cache<Content, Any> {
            return CacheBuilder.newBuilder()
                .maximumSize(16L)
                .expireAfterAccess(2, TimeUnit.MINUTES)
                .build<Content, Any>()
        }
    }

    private fun getCachedView(content: Content): View? {
        return contentCache?.get(cacheKey.getId(), content) as View?
    }

    fun createContentView(articleUi: ArticleUi, content: Content): View {
        val context = itemView.context

        // Unknown Content subtypes are logged and then fail with UnknownContentTypeException, so
        // only supported types may be routed here.
        return when (content) {
            is InstagramContent -> createInstagramView(context, articleUi, content)
            is LiveEventContent -> createLinkView(itemView, content.url)
            is EmbeddedContent -> createLinkView(itemView, content.url)
            else -> {
                Logger.log("Null view, possibly unknown content type: %s", content.toString())
                throw UnknownContentTypeException(content.toString())
            }
        }
    }

    private fun createInstagramView(
        context: Context,
        articleUi: ArticleUi,
        content: InstagramContent
    ): View {
        return InstagramEmbedView(
            context,
            content.id,
            content.html,
            entryPoint.ioContext,
            UserPrefManager(articleUi.title, articleUi.id),
            entryPoint.articleRepository,
            lifecycleScope
        )
    }

    private fun createLinkView(view: View, url: String): View {
        val context = view.context
        // The view gets LinearLayout params: full width, with height wrapping its content.
        return LinkEmbedView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setUrl(url)
        }
    }

    private fun cacheView(content: Content, view: View) {
        contentCache?.put(cacheKey.getId(), content, view)
    }

    private fun attachView(cachedView: View?) {
        // A View can have only one parent, and addView throws if it already has one. A cached view
        // still attached elsewhere must therefore be removed first. If it is already inside
        // itemView, there is nothing to do.
        val parentView = cachedView?.parent as? ViewGroup

        if (parentView === itemView)
            return

        parentView?.removeView(cachedView)
        (itemView as ViewGroup).removeAllViews()
        (itemView as ViewGroup).addView(cachedView)
    }

    private fun setContentCache(adapterContentCache: ContentCache?) {
        contentCache = adapterContentCache
        adapterContentCache?.register(cacheKey)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        setContentCache(adapterContentCache)
        // A built view is cached right after creation. A later bind with equal Content then
        // returns the same View instance, since Guava keys compare with equals.
        val cachedView = getCachedView(content) ?: createContentView(articleUi, content).also {
            cacheView(content, it)
        }
        attachView(cachedView)
    }
}
