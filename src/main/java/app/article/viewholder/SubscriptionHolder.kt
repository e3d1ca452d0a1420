/*
 * Binds an article item holding a subscribe button. Its visibility follows the constructor flag,
 * and its click emits a SubscriptionTriggerClicked event with the AD_FREE trigger on the clicks
 * stream.
 */
package app.article.viewholder

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ViewCompat
import app.article.R
import app.articledetail.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.util.SubscriptionTrigger

class SubscriptionHolder(view: View, private val subscriptionEnabled: Boolean) :
    ArticleContentViewHolder(view) {

    private val subscribeButton: View = ViewCompat.requireViewById(itemView, R.id.btnSubscription)

    /**
     * The listener is attached once per holder, so rebinding only changes visibility and never
     * adds listeners.
     */
    init {
        setupClickListener()
    }

    private fun setSubscribeVisible(isVisible: Boolean) {
        subscribeButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @SuppressLint("CheckResult")
    private fun setupClickListener() {
        subscribeButton.setOnClickListener {
            clicks.onNext(ArticleEvent.SubscriptionTriggerClicked(SubscriptionTrigger.AD_FREE))
        }
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        setSubscribeVisible(subscriptionEnabled)
    }
}
