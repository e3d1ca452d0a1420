package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One entitlement of a subscription as a list shows it; [key] is its subscription trigger's key. */
data class EntitlementItem(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val iconRes: Int,
    val key: String,
)
