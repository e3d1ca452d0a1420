/*
 * Shows one ad row in an article list, taking the ad presenter from the shared content cache and
 * placing its view into a card. On bind, loadAd fetches the presenter and hides the whole row when
 * there is none. Otherwise the subscribe button follows the constructor flag, and the ad view is
 * moved into the card only if it is not already the card's last child; the presenter is then
 * resumed. The presenter kept in adPresenter is paused on recycle and resumed on attach, so those
 * calls act on whichever ad was bound last.
 */
package app.article.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import com.solrodor.news.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.util.SubscriptionTrigger
import app.articledetail.ArticleEvent
import ads.AdLoadError

@StabilityInferred(parameters = 0)
internal class AdViewHolder2(itemView: View, showTitle: Boolean, private val subscriptionEnabled: Boolean) :
    ArticleContentViewHolder(itemView) {

    private val adContainer: CardView = itemView.requireViewById(R.id.mcvAdView)
    private val title: View = itemView.requireViewById(R.id.tvAdTitle)
    private val subscribeButton: View = itemView.requireViewById(R.id.btnSubscription)
    /**
     * Holds the presenter from the latest loadAd call, or null when the cache had none;
     * onViewRecycled and onAttached act on it.
     */
    private var adPresenter: AdLoadError? = null

    /**
     * Title visibility is set once per holder from showTitle and is not changed by later binds.
     */
    init {
        if (showTitle) {
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }
        setupSubscribeClick()
    }

    /**
     * Each call overwrites adPresenter, so a null result also clears the presenter that pause and
     * resume would otherwise reach.
     */
    private fun loadAd(content: Content): View? {
        // 3 is the ad content type
        val adPresenter = adapterContentCache.get(3, content) as AdLoadError?
        this.adPresenter = adPresenter
        // No ad has been placed for this row (yet): the row stays out of sight until one is.
        itemView.visibility = if (adPresenter == null) View.GONE else View.VISIBLE
        return adPresenter?.view
    }

    private fun setupSubscribeClick() {
        subscribeButton.setOnClickListener(::onSubscribeClicked)
    }

    private fun onSubscribeClicked(v: View) {
        clicks.onNext(ArticleEvent.SubscriptionTriggerClicked(SubscriptionTrigger.AD_FREE))
    }

    /**
     * Only the card's last child is compared with equals, so an ad view at an earlier index counts
     * as not attached; a null ad or an empty card gives false.
     */
    private fun isAdAttached2(adView: View?): Boolean {
        if (adView == null) {
            return false
        }

        val attachedAdView = adContainer.let {
            val chk = it.childCount
            if (chk > 0) {
                it.getChildAt(chk - 1)
            } else {
                null
            }
        }

        return attachedAdView?.equals(adView) ?: false
    }

    private fun setSubscriptionVisible(visible: Boolean) {
        subscribeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * With no presenter this returns before touching the subscribe button. When the ad view is
     * already in place, the early return also skips resume, so a rebind with the same view does
     * not resume it again.
     */
    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val newAdPresenterView = loadAd(content) ?: return
        setSubscriptionVisible(subscriptionEnabled)
        val adViewAttached = isAdAttached2(newAdPresenterView)
        if (adViewAttached) {
            return
        }
        attachView(adContainer, newAdPresenterView)
        adPresenter?.resume()
    }

    companion object {
        /**
         * The child is first removed from any parent it still has, because addView throws
         * IllegalStateException for a view that already has a parent; this lets a cached ad view
         * move from one holder's card to another.
         */
        private fun attachView(parent: ViewGroup, child: View) {
            parent.run {
                // Remove all existing views so only one ad is shown
                if (childCount > 0) {
                    removeAllViews()
                }
                (child.parent as? ViewGroup)?.removeView(child)
                addView(child)
            }
        }
    }

    override fun onViewRecycled() {
        adPresenter?.pause()
    }

    override fun onAttached() {
        adPresenter?.resume()
    }

}
