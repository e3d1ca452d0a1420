package teaser

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.teaser2.TeaserViewFactory
import article.ui.ArticleModelMapper
import article.ui.ArticlePresenter
import com.solrodor.news.R
import images.ImageRatioResolver
import teaser.adapter.holder.TeaserAdvertPlaceholderViewHolder
import teaser.adapter.holder.TeaserArticleViewHolder
import teaser.adapter.holder.TeaserBaseViewHolder

/**
 * The topic page's rows: article teaser cards, advert slots (an in-house advert until one loads)
 * and loaded adverts. View types are TeaserViewType ordinals, as the shared view pool is sized.
 */
class TeaserAdapterBase(
    private val config: TeaserListConfig,
    private val imageRatioResolver: ImageRatioResolver,
    private val placeholder: Drawable,
) : TeaserItemAdapter {

    override fun getItemViewType(item: TeaserItem): Int = when (item) {
        is TeaserItem.Article -> TeaserViewType.ARTICLE
        TeaserItem.Placeholder -> TeaserViewType.ADVERT_PLACEHOLDER
        is TeaserItem.Ad -> TeaserViewType.ADVERT
    }.ordinal

    override fun createViewHolder(parent: ViewGroup, viewType: Int): TeaserBaseViewHolder =
        when (TeaserViewType.entries[viewType]) {
            TeaserViewType.ARTICLE -> {
                val card = TeaserViewFactory.createTeaserView(parent.context, placeholder, true)
                card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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
            TeaserViewType.ADVERT -> AdViewHolder(FrameLayout(parent.context))
        }

    /** A loaded advert: its view, moved into this row's frame. */
    private class AdViewHolder(private val frame: FrameLayout) : TeaserBaseViewHolder(frame) {
        override fun bind(item: TeaserItem, position: Int, payloads: List<Any>) {
            val adView = (item as TeaserItem.Ad).adView.view
            if (adView.parent === frame) return
            (adView.parent as? ViewGroup)?.removeView(adView)
            frame.removeAllViews()
            frame.addView(adView)
        }
    }
}
