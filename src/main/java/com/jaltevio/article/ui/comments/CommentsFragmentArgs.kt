package com.jaltevio.article.ui.comments

import android.os.Bundle
import androidx.navigation.NavArgs

/** The comments page's [url], and whether closing the comments also closes the article ([redirectToComments]). */
data class CommentsFragmentArgs(val url: String, val redirectToComments: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CommentsFragmentArgs(
            bundle.getString("url").orEmpty(),
            bundle.getBoolean("redirectToComments"),
        )
    }
}
