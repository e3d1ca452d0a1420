/*
 * Maps WelveRixItem teasers to view types and builds article view holders for them. Each item's
 * type is its WelveRixItemType ordinal. When breaking news or more stories is enabled, summary and
 * footer items take the full-width view type and all other items the article type; otherwise every
 * item gets the default type. createViewHolder builds an article teaser view and presenter
 * whatever the view type.
 */
package sylerio

import android.graphics.drawable.Drawable
import android.view.ViewGroup

import adapter.BaseTeaserAdapter
import adapter.TeaserAdapterHelperDelegatable

import article.ui.ArticleModelMapper.ArticleModelMapperImpl
import article.ui.ArticlePresenter

import digestholder.WelveRixArticleViewHolder

import digestmodel.WelveRixItem
import digestmodel.WelveRixItemType

import teaser.adapter.holder.TeaserBaseViewHolder

import image.ImageRatioResolver

import item.TeaserItem

import teaserview.TeaserArticleView
import app.teaser2.TeaserViewFactory

class FlavorSyleRioDelegate(
    syleRioHelperDelegate: TeaserAdapterHelperDelegatable,
    imageRatioResolver: ImageRatioResolver,
    emptyPlaceHolder: Drawable
) : BaseTeaserAdapter(syleRioHelperDelegate, imageRatioResolver, emptyPlaceHolder) {

    override fun resolveViewType(teaserItem: TeaserItem): Int {
        // toItemType's ordinal is turned back into a WelveRixItemType, so both methods rely on the
        // same enum order.
        val articleItemType = WelveRixItemType.fromViewType(toItemType(teaserItem))
        // isMoreStoriesEnabled returns a function, which is invoked here on every call rather than
        // read once.
        return if (isBreakingNewsEnabled() || isMoreStoriesEnabled().invoke()) {
            when (articleItemType) {
                WelveRixItemType.SUMMARY, WelveRixItemType.FOOTER -> fullWidthViewType()
                else -> articleViewType()
            }
        } else {
            defaultViewType()
        }
    }

    /**
     * Item types are enum ordinals, so reordering WelveRixItemType changes the view type values;
     * the cast throws for items that are not WelveRixItem.
     */
    override fun toItemType(teaserItem: TeaserItem): Int =
        when (teaserItem as WelveRixItem) {
            is WelveRixItem.Article -> WelveRixItemType.ARTICLE.ordinal
            is WelveRixItem.Footer -> WelveRixItemType.FOOTER.ordinal
            is WelveRixItem.Image -> WelveRixItemType.IMAGE.ordinal
            is WelveRixItem.Summary -> WelveRixItemType.SUMMARY.ordinal
        }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): TeaserBaseViewHolder {
        val context = parent.context
        val teaserView = TeaserViewFactory
            .createTeaserView(
                context,
                emptyPlaceHolder(),
                false
            )
        // The cast throws if the factory does not return a TeaserArticleView; the view type goes
        // to the mapper so it can shape the model per type.
        val presenter = ArticlePresenter(
            teaserView as TeaserArticleView,
            ArticleModelMapperImpl(
                viewType,
                isSubscriptionEnabled(),
                isCompactLayout(),
                timeFormatter(),
                imageRatioResolver()
            ),
            isSubscriptionEnabled()
        )
        return WelveRixArticleViewHolder(teaserView, presenter)
    }

    override fun getItemLayout(teaserItem: TeaserItem): Int {
        // Only article items have a layout here; summary, image or footer items make this cast
        // throw.
        val item = teaserItem as WelveRixItem.Article
        return layoutFor(item.article)
    }
}
