/*
 * List adapter that builds holders for digest summary, image and footer rows from their own
 * layouts. Every other view type goes to the regular teaser holder creation. The flavor delegate
 * is kept so the image holder can use its empty placeholder drawable.
 */
package sylerio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import adapter.TeaserListAdapter

import digestholder.WelveRixFooterViewHolder
import digestholder.WelveRixImageViewHolder
import digestholder.WelveRixSummaryViewHolder

import digestmodel.WelveRixItemType

import app.data.TopicSettingsState

import teaser.adapter.holder.TeaserBaseViewHolder

import teaser.R

class WelveRixSyleRioDelegate(
    private val syleRioDelegate: FlavorSyleRioDelegate,
    lifecycleOwner: LifecycleOwner,
    subscriptionEnabled: Boolean,
    inFeedPlacementRepository: TopicSettingsState
) : TeaserListAdapter(syleRioDelegate, lifecycleOwner, subscriptionEnabled, inFeedPlacementRepository) {
    /**
     * Passing the parent with attachToRoot false gives the view the parent's layout params without
     * adding it, which the adapter needs before binding.
     */
    private fun inflateFooter(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_news_digest_footer, parent, false)
    }

    private fun inflateImage(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_news_digest_image, parent, false)
    }

    private fun inflateSummary(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_news_digest_summary, parent, false)
    }

    /**
     * The view type is read back as a WelveRixItemType; unmatched types fall through to the
     * regular teaser holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeaserBaseViewHolder {
        return when (WelveRixItemType.fromViewType(viewType)) {
            WelveRixItemType.SUMMARY -> WelveRixSummaryViewHolder(inflateSummary(parent))
            // The image holder gets the same empty placeholder drawable that the delegate passes
            // to its article teaser views.
            WelveRixItemType.IMAGE -> WelveRixImageViewHolder(inflateImage(parent), syleRioDelegate.emptyPlaceHolder())
            WelveRixItemType.FOOTER -> WelveRixFooterViewHolder(inflateFooter(parent))
            else -> createTeaserViewHolder(parent, viewType)
        }
    }
}
