package com.jaltevio.myaccount.ui.myaccount

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The sign-in providers of the reader's account (email, Google and the like), as one line. */
class AccountsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setAccounts(providerIds: List<String>) {
        text = providerIds.joinToString(", ")
    }
}
