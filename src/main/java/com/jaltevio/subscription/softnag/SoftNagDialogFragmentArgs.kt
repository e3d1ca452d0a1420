package com.jaltevio.subscription.softnag

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The soft nag's arguments: what asked for it ([trigger], from its deep link), and from the article
 * pager's metered paywall the app's name ("appName"), the free articles read ("count") and the
 * term they are counted over ("mappedTerm").
 */
data class SoftNagDialogFragmentArgs(
    val trigger: String,
    val connectionId: String,
    val articlesCount: Int,
    val totalArticlesCount: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SoftNagDialogFragmentArgs(
            bundle.getString("trigger").orEmpty(),
            bundle.getString("appName").orEmpty(),
            bundle.getInt("count"),
            bundle.getString("mappedTerm").orEmpty(),
        )
    }
}
