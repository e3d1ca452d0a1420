package com.jaltevio.myaccount.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The column of the reader's linked sign-in accounts on the profile screen. */
class AccountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
