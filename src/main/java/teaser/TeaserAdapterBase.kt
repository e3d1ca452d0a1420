/*
 * Maps each TeaserItem to a TeaserViewType ordinal and builds the holder for that ordinal, so the
 * two methods must stay in step with the enum. Article rows get a teaser card with its own
 * presenter and mapper. Loaded adverts are moved into a plain frame. The four home feed placements
 * share one placement layout. Holders only display content; TeaserListAdapter wires up their taps
 * after it calls createViewHolder.
 */
package teaser

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.teaser2.TeaserViewFactory
import article.ui.ArticleModelMapper
import article.ui.ArticlePresenter
import com.solrodor.news.R
import images.ImageRatioResolver
import teaser.adapter.holder.TeaserAdvertPlaceholderViewHolder
import teaser.adapter.holder.TeaserArticleViewHolder
import teaser.adapter.holder.TeaserBaseViewHolder
import teaser.adapter.holder.TeaserPlacementViewHolder
import teaser.adapter.holder.TeaserTopicViewHolder

/**
 * The rows of the topic page and the home feed: article teaser cards, advert slots (an in-house
 * advert until one loads), loaded adverts, and the home feed's topic headings and ends, in-feed
 * placements and gaps. View types are TeaserViewType ordinals, as the shared view pool is sized.
 */
class TeaserAdapterBase(
    private val config: TeaserListConfig,
    private val imageRatioResolver: ImageRatioResolver,
    private val placeholder: Drawable,
) : TeaserItemAdapter {

    /**
     * Each item kind maps to exactly one type. The four placement objects all share PLACEMENT and
     * are told apart in TeaserPlacementViewHolder.bind.
     */
    override fun getItemViewType(item: TeaserItem): Int = when (item) {
        is TeaserItem.Article -> TeaserViewType.ARTICLE
        TeaserItem.Placeholder -> TeaserViewType.ADVERT_PLACEHOLDER
        is TeaserItem.Ad -> TeaserViewType.ADVERT
        is TeaserItem.TopicHeader, is TeaserItem.TopicFooter -> TeaserViewType.TOPIC_LABEL
        TeaserItem.InFeedAds, TeaserItem.VideoTeaser, TeaserItem.MenuTeaser, TeaserItem.BreakingTeaser -> TeaserViewType.PLACEMENT
        TeaserItem.Spacer -> TeaserViewType.SPACER
    }.ordinal

    /**
     * viewType must be an ordinal returned by getItemViewType; any other number throws from
     * entries[viewType].
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): TeaserBaseViewHolder =
        when (TeaserViewType.entries[viewType]) {
            TeaserViewType.ARTICLE -> {
                val card = TeaserViewFactory.createTeaserView(parent.context, placeholder, true)
                card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The mapper receives the raw view type number and the negated premium flag. The
                // flag is read once, when the holder is created, so a recycled holder keeps that
                // value.
                val mapper = ArticleModelMapper.ArticleModelMapperImpl(
                    viewType,
                    true,
                    !config.isPremiumUser(),
                    config.timeLabelProvider(),
                    imageRatioResolver,
                )
                TeaserArticleViewHolder(card, ArticlePresenter(card, mapper, true))
            }
            TeaserViewType.ADVERT_PLACEHOLDER -> TeaserAdvertPlaceholderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.teaser_advert_placeholder, parent, false),
                !config.isPremiumUser(),
            )
            // The frame starts empty; AdViewHolder fills it with the loaded ad's view on bind.
            TeaserViewType.ADVERT -> AdViewHolder(FrameLayout(parent.context))
            TeaserViewType.TOPIC_LABEL -> TeaserTopicViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.teaser_topic_label, parent, false) as TextView,
            )
            TeaserViewType.PLACEMENT -> TeaserPlacementViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.teaser_placement, parent, false),
            )
            // A full-width view whose height is the small view margin.
            TeaserViewType.SPACER -> GapViewHolder(
                View(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.resources.getDimensionPixelSize(R.dimen.viewMarginSmall),
                    )
                },
            )
        }

    /** A loaded advert: its view, moved into this row's frame. */
    private class AdViewHolder(private val frame: FrameLayout) : TeaserBaseViewHolder(frame) {
        override fun bind(item: TeaserItem, position: Int, payloads: List<Any>) {
            // The ad view belongs to the item, not to the holder, so it may still sit in another
            // row's frame. Android refuses to add a view that already has a parent, which is why
            // it is detached first.
            val adView = (item as TeaserItem.Ad).adView.view
            // When the ad is already in this frame, rebinding does nothing, so the ad is not
            // removed and re-added on every bind.
            if (adView.parent === frame) return
            (adView.parent as? ViewGroup)?.removeView(adView)
            // Clears the ad this frame showed before, so a recycled frame holds only the current
            // one.
            frame.removeAllViews()
            frame.addView(adView)
        }
    }

    /** A gap between rows: an empty view. */
    private class GapViewHolder(view: View) : TeaserBaseViewHolder(view) {
        /**
         * Nothing to bind, because the gap's size is fixed when it is created.
         */
        override fun bind(item: TeaserItem, position: Int, payloads: List<Any>) = Unit
    }
}
