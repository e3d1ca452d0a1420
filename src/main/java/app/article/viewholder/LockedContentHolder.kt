/*
 * Fills the locked-content row for an article behind a paywall or marked premium, choosing texts
 * and buttons from the lock type and the paywall controller's user type. bindContent casts the
 * content to LockedContent and passes its type to bindLockedContent. That method reads
 * paywallRepository.type once, gives both values to the visibility and text helpers, and wires the
 * three buttons to sign-in or subscription events. For PAYWALL locks a coroutine in the given
 * lifecycle scope fetches the remaining reset time and shows it partly in bold, logging any
 * failure. On recycle the holder emits a paywall-displayed event with the current user type.
 */
package app.article.viewholder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import paywall.UserType
import com.google.android.material.button.MaterialButton
import com.jaltevio.article.fragment.adapter.content.LockedContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.util.SubscriptionTrigger
import app.articledetail.ArticleEvent
import extensions.hide
import extensions.show
import app.data.PaywallController
import kotlinx.coroutines.launch
import m9.R
import logging.Logger

@StabilityInferred(parameters = 0)
internal class LockedContentHolder(
    view: View,
    private val paywallRepository: PaywallController,
    private val lifecycleScope: LifecycleCoroutineScope
) : ArticleContentViewHolder(view) {

    private val logoView = itemView.requireViewById<AppCompatImageView>(R.id.ivLogo)
    private val descriptionView = itemView.requireViewById<TextView>(R.id.tvDescription)
    private val resetInfoView = itemView.requireViewById<TextView>(R.id.tvResetInfo)
    private val titleView = itemView.requireViewById<TextView>(R.id.tvTitle)

    private val registerSignInButton = itemView.requireViewById<MaterialButton>(R.id.btnRegSignIn)
    private val subscriberSignInButton = itemView.requireViewById<MaterialButton>(R.id.btnSubSignIn)
    private val subscribeButton = itemView.requireViewById<MaterialButton>(R.id.btnSubscribe)
    private val infoView = itemView.requireViewById<TextView>(R.id.tvInfo)
    private val captionView = itemView.requireViewById<TextView>(R.id.tvCaption)

    /**
     * A null time leaves the reset line untouched. The bold span starts at the formatted text's
     * length minus the time's length, which assumes the time ends the formatted string. For
     * example, a 30-character text ending in a 5-character time bolds indices 25 to 30.
     */
    private fun showResetTime(termResetTime: String?) {
        if (termResetTime != null) {
            val resetText = itemView.context.getString(
                R.string.paywall_content_reset_info,
                termResetTime
            )

            val styledResetText = SpannableStringBuilder(resetText)
            val indexOfTimestamp = resetText.length - termResetTime.length
            styledResetText.setSpan(
                StyleSpan(Typeface.BOLD),
                indexOfTimestamp,
                styledResetText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            resetInfoView.text = styledResetText

            resetInfoView.show()
        }
    }

    private fun bindLockedContent(lockType: LockedContent.LockedType) {
        // The type is read once, so every helper in this bind works from the same value.
        val paywallType = paywallRepository.type

        updateButtonVisibility(lockType, paywallType)

        logoView.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_app_logo_no_background)
        )
        descriptionView.text = getDescriptionText(lockType, paywallType)
        titleView.text = getTitleText(lockType, paywallType)
        captionView.text = getCaptionText(lockType, paywallType)
        infoView?.text = getInfoText(paywallType)

        bindResetTime(lockType)

        subscribeButton?.setOnClickListener { sendUnlimitedEvent() }
        registerSignInButton?.setOnClickListener { sendSignInEvent() }
        subscriberSignInButton?.setOnClickListener { sendSignInEvent() }
    }

    /**
     * Only PAYWALL locks fetch a reset time. The coroutine belongs to lifecycleScope rather than
     * to this bind. runCatching catches every Throwable from getRemainingResetTime and hands it to
     * Logger, so a failure leaves the reset line as it was.
     */
    private fun bindResetTime(lockType: LockedContent.LockedType) {
        if (lockType == LockedContent.LockedType.PAYWALL) {
            lifecycleScope.launch {
                runCatching { paywallRepository.getRemainingResetTime() }
                    .onSuccess {
                        showResetTime(it)
                    }
                    .onFailure {
                        Logger.instance.error(it)
                    }
            }
        }
    }

    /**
     * The registration caption is used only when the type is not SubscriptionType and the lock is
     * not PREMIUM_ARTICLE. For example, RegistrationType with PAYWALL gives the registration
     * caption, while RegistrationType with PREMIUM_ARTICLE gives the subscription caption.
     */
    private fun getCaptionText(lockType: LockedContent.LockedType, paywallType: UserType): String {

        val textId = if (paywallType != UserType.SubscriptionType &&
            lockType != LockedContent.LockedType.PREMIUM_ARTICLE
        ) {
            R.string.paywall_content_registration_caption
        } else {
            // subscription paywall or premium article
            R.string.paywall_content_subscription_caption
        }
        return itemView.context.getString(textId)
    }

    /**
     * For PAYWALL, RegistrationType picks the registration text and every other type picks the
     * subscription text; either is formatted with getPaywallCount for the current type. Other lock
     * types get the premium description with no count.
     */
    private fun getDescriptionText(lockType: LockedContent.LockedType, paywallType: UserType): String {

        return if (lockType == LockedContent.LockedType.PAYWALL) {
            val textId =
                if (paywallType == UserType.RegistrationType) {
                    R.string.paywall_content_registration_description
                } else {
                    R.string.paywall_content_subscription_description
                }
            itemView.context.getString(
                textId,
                paywallRepository.getPaywallCount(paywallType)
            )
        } else {
            itemView.context.getString(
                R.string.premium_article_content_description
            )
        }
    }

    /**
     * Outside RegistrationType the text is formatted with the subscription count minus the
     * registration count; for example, counts of 10 and 3 give 7.
     */
    private fun getInfoText(paywallType: UserType): String {

        return if (paywallType == UserType.RegistrationType) {
            val textId = R.string.paywall_content_registration_info
            itemView.context.getString(textId)
        } else {
            val textId = R.string.paywall_content_subscription_info
            val diff = paywallRepository.getPaywallCount(UserType.SubscriptionType) -
                paywallRepository.getPaywallCount(UserType.RegistrationType)
            itemView.context.getString(textId, diff)
        }
    }

    /**
     * Title choice follows the same split as the description: PAYWALL with RegistrationType,
     * PAYWALL with any other type, or any non-PAYWALL lock.
     */
    private fun getTitleText(lockType: LockedContent.LockedType, paywallType: UserType): String {
        val textId = if (lockType == LockedContent.LockedType.PAYWALL) {
            if (paywallType == UserType.RegistrationType) {
                R.string.paywall_content_registration_title
            } else {
                R.string.paywall_content_subscription_title
            }
        } else {
            R.string.premium_article_content_title
        }
        return itemView.context.getString(textId)
    }

    private fun sendSignInEvent() {
        clicks.onNext(
            ArticleEvent.SignInClicked(
                ssoEventOrigin = SsoEventOrigin.Paywall
            )
        )
    }

    private fun sendUnlimitedEvent() {
        clicks.onNext(
            ArticleEvent.SubscriptionTriggerClicked(SubscriptionTrigger.UNLIMITED_ARTICLES)
        )
    }

    /**
     * SubscriptionRegistrationType is matched by a type check and the others by equality. NoneType
     * changes nothing, so the buttons keep the visibility they had before this bind.
     */
    private fun updateButtonVisibility(lockType: LockedContent.LockedType, paywallType: UserType) {
        if (lockType == LockedContent.LockedType.PAYWALL) {
            when (paywallType) {
                is UserType.SubscriptionRegistrationType -> {
                    registerSignInButton.hide()
                    subscriberSignInButton.show()
                    subscribeButton.show()
                    infoView.show()
                }
                UserType.RegistrationType -> {
                    subscriberSignInButton.hide()
                    subscribeButton.hide()
                    registerSignInButton.show()
                    infoView.show()
                }
                UserType.SubscriptionType -> {
                    registerSignInButton.hide()
                    subscriberSignInButton.hide()
                    infoView.hide()
                    subscribeButton.show()
                }
                UserType.NoneType -> {}
            }
        } else {
            // only subscribe button (Premium article)
            registerSignInButton.hide()
            subscriberSignInButton.hide()
            infoView.hide()
            subscribeButton.show()
        }
    }

    /**
     * The cast throws ClassCastException for any other Content and smart-casts content, which is
     * what makes content.type reachable.
     */
    override fun bindContent(articleUi: ArticleUi, content: Content) {
        content as LockedContent
        bindLockedContent(content.type)
    }

    /**
     * The event fires when the row is recycled, not when it is bound, and carries the paywall type
     * current at that moment.
     */
    override fun onViewRecycled() {
        clicks.onNext(
            ArticleEvent.PaywallDisplayed(paywallRepository.type)
        )
    }
}
