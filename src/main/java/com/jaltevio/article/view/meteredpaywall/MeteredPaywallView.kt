/*
 * Builds the paywall's message and three buttons in code, then redraws them from an Access state.
 * Taps go to one optional listener. The view stays hidden until render gets a state other than
 * NoneAccess.
 */
package com.jaltevio.article.view.meteredpaywall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solrodor.news.R
import paywall.Access
import paywall.UserType

/**
 * The metered paywall over an article: how many free articles are left this term, with a way to
 * sign in, to subscribe for unlimited articles, or to put it away. It hides for [Access.NoneAccess].
 */
class MeteredPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface MeteredPaywallListener {
        fun onPaywallSubscribeClicked()
        fun onUnlimitedArticlesClicked()
        fun onDismissClicked()
    }

    /**
     * Every child is built here rather than inflated, so layout changes belong in init.
     */
    private val message = TextView(context).apply { setTextColor(context.getColor(R.color.surface_layer_foreground)) }
    private val signIn = Button(context).apply { setText(R.string.metered_paywall_sign_in) }
    private val unlimited = Button(context).apply { setText(R.string.metered_paywall_subscribe) }
    private val dismiss = Button(context).apply { setText(R.string.metered_paywall_dismiss) }
    /**
     * Stays null until setMeteredPaywallListener is called; taps before that do nothing.
     */
    private var listener: MeteredPaywallListener? = null

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.viewMargin)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.color.surface_layer_fill)
        // The children stack vertically in this order: message, sign-in, subscribe, dismiss.
        listOf(message, signIn, unlimited, dismiss).forEach(::addView)
        signIn.setOnClickListener { listener?.onPaywallSubscribeClicked() }
        unlimited.setOnClickListener { listener?.onUnlimitedArticlesClicked() }
        dismiss.setOnClickListener { listener?.onDismissClicked() }
        visibility = View.GONE
    }

    fun setMeteredPaywallListener(listener: MeteredPaywallListener) {
        this.listener = listener
    }

    fun render(state: Access) {
        // Every other state shows the view, Locked included.
        visibility = if (state is Access.NoneAccess) View.GONE else View.VISIBLE
        // The when has no else, so a new Access kind needs a branch here. For Default with count 3
        // and remainingAllowance 2, the message gets 2, 5 and the term.
        message.text = when (state) {
            is Access.Default -> context.getString(R.string.metered_paywall_remaining, state.remainingAllowance, state.count + state.remainingAllowance, state.term)
            is Access.Final -> context.getString(R.string.metered_paywall_last, state.term)
            is Access.Locked -> context.getString(R.string.metered_paywall_locked)
            Access.NoneAccess -> ""
        }
        // A registration wall is passed by signing in; the others ask for a subscription.
        signIn.visibility = if (state.type == UserType.SubscriptionType) View.GONE else View.VISIBLE
        // A locked wall cannot be put away, since its dismiss button is hidden.
        dismiss.visibility = if (state is Access.Locked) View.GONE else View.VISIBLE
    }
}
