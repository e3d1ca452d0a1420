/*
 * Lays out one plain text line per sign-in provider id in a vertical column, and rebuilds the
 * column from scratch on each call.
 */
package com.jaltevio.myaccount.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The column of the reader's linked sign-in accounts on the profile screen. */
class AccountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /** Shows the sign-in providers of the reader's account (email, Google and the like), one per line. */
    fun setAccounts(providerIds: List<String>) {
        orientation = VERTICAL
        // Old lines are removed first, so repeated calls never duplicate them; an empty list
        // leaves the column empty.
        removeAllViews()
        providerIds.forEach { addView(TextView(context).apply { text = it }) }
    }
}
