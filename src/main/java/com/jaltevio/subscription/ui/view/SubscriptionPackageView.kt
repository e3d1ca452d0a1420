/*
 * Custom ConstraintLayout that shows one subscription package card: a title, a description, an
 * optional offer line and a subscribe button, inflated through SubscriptionPackageBinding. XML
 * attributes fill in the starting texts and the offer visibility. Assigning purchasePackage later
 * overwrites them from a RevenueCat Package, and the package type picks the title and button
 * strings, which include the formatted price. For annual packages with a free trial, the sanitized
 * offer text also goes into the button label. The host connects purchases through
 * setOnPurchaseClickListener, and setEnabled also enables or disables the button.
 */
package com.jaltevio.subscription.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import extensions.setVisibleIf
import extensions.show
import text.StringUtils
import resources.SubscriptionStrings
import resources.SubscriptionStyleables
import databinding.SubscriptionPackageBinding
import offer.OfferTextFormatter

class SubscriptionPackageView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = SubscriptionPackageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The finally block recycles the TypedArray even if a read throws. Missing string
        // attributes fall back to empty text.
        val a = context.theme.obtainStyledAttributes(attrs, SubscriptionStyleables.SubscriptionPackageView, 0, 0)
        try {
            binding.tvTitle.text = a.getString(SubscriptionStyleables.SubscriptionPackageView_titleText) ?: ""
            binding.tvDescription.text = a.getString(SubscriptionStyleables.SubscriptionPackageView_descriptionText) ?: ""
            binding.btnSubscribe.text = a.getString(SubscriptionStyleables.SubscriptionPackageView_buttonText) ?: ""
            val showOffer = a.getBoolean(SubscriptionStyleables.SubscriptionPackageView_showOffer, false)
            // The offer line's visibility follows the showOffer attribute, which defaults to
            // false.
            binding.tvOffer.setVisibleIf { showOffer }
            binding.tvOffer.text = a.getString(SubscriptionStyleables.SubscriptionPackageView_offerText) ?: ""
        } finally {
            a.recycle()
        }
    }

    var purchasePackage: Package? = null
        set(value) {
            // Assigning null keeps the current texts, because updateDetails returns early. Any
            // non-null value reapplies every detail.
            field = value
            updateDetails()
            invalidate()
        }

    // Shows the offer text; returns it only when the offer includes a free trial.
    private fun applyOfferText(subscriptionPackage: Package): String? {
        // If the subscription options or the formatter result are null, the offer line is left as
        // it was and the method returns null. A formatted offer with no free trial is shown but
        // not returned.
        subscriptionPackage.product.subscriptionOptions?.let { subscriptionOptions ->
            OfferTextFormatter().format(context, subscriptionOptions)?.let { offerText ->
                binding.tvOffer.show()
                binding.tvOffer.text = offerText
                return if (subscriptionOptions.freeTrial != null) {
                    offerText
                } else {
                    null
                }
            }
        }
        return null
    }

    fun setOnPurchaseClickListener(click: (() -> Unit)?) {
        // Replaces any earlier listener. Passing null still installs a listener, but it does
        // nothing.
        binding.btnSubscribe.setOnClickListener { click?.invoke() }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling a ViewGroup does not disable its children, so the button is set explicitly.
        binding.btnSubscribe.isEnabled = enabled
    }

    private fun updateDetails() {
        val pack = purchasePackage ?: return

        // Called first so that its result can choose between the two annual button labels.
        val offerText = applyOfferText(pack)

        binding.tvDescription.text = pack.product.description

        // Only MONTHLY and ANNUAL change the title and button. Other types keep the earlier texts,
        // although the description and offer line have already been updated.
        when (pack.packageType) {
            PackageType.MONTHLY -> {
                binding.tvTitle.text = context.getString(SubscriptionStrings.subscription_monthly_text)
                binding.btnSubscribe.text = String.format(
                    context.getString(SubscriptionStrings.subscription_monthly), pack.product.price.formatted
                )
            }
            PackageType.ANNUAL -> {
                binding.tvTitle.text = context.getString(SubscriptionStrings.subscription_yearly_text)
                // An annual package with a free trial fills the with-offer template with the
                // sanitized offer text first and the formatted price second. Without a trial, only
                // the price is used.
                if (!offerText.isNullOrEmpty()) {
                    binding.btnSubscribe.text = String.format(
                        context.getString(SubscriptionStrings.subscription_annual_with_offer),
                        StringUtils.sanitize(offerText),
                        pack.product.price.formatted
                    )
                } else {
                    binding.btnSubscribe.text = String.format(
                        context.getString(SubscriptionStrings.subscription_annual), pack.product.price.formatted
                    )
                }
            }
            else -> {
            }
        }
    }
}
