/*
 * Converts the wrapper's navigation arguments to and from a Bundle or a SavedStateHandle under one
 * set of keys. Missing numbers and flags read back as 0 and false, matching the constructor
 * defaults, so a round trip keeps every value.
 */
package com.jaltevio.article.ui.wrapper

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.ArticleUi

/**
 * What the article wrapper opens on: one article ([articleId] from a link, or [articleUi] itself),
 * or the list [articlesIds] at [articlePosition]; [articleIndex] numbers the article in the list it
 * came from (0: none), and [utmParams] and [referrer] say where the reader came from.
 */
data class ArticleWrapperFragmentArgs(
    val articleId: String? = null,
    val articlesIds: Array<String>? = null,
    val articlePosition: Int = 0,
    val articleIndex: Int = 0,
    val articleUi: ArticleUi? = null,
    val utmParams: String? = null,
    val referrer: String? = null,
    /** Opened for the article's comments alone, which leave the screen when they close. */
    val isSingleArticle: Boolean = false,
) : NavArgs {
    /**
     * Null values are stored as null entries and read back as null.
     */
    fun toBundle() = Bundle().apply {
        putString(ARTICLE_ID, articleId)
        putStringArray(ARTICLES_IDS, articlesIds)
        putInt(ARTICLE_POSITION, articlePosition)
        putInt(ARTICLE_INDEX, articleIndex)
        putParcelable(ARTICLE_UI, articleUi)
        putString(UTM_PARAMS, utmParams)
        putString(REFERRER, referrer)
        putBoolean(IS_SINGLE_ARTICLE, isSingleArticle)
    }

    /**
     * toBundle writes these keys, and both the Bundle and the SavedStateHandle paths read the same
     * ones.
     */
    companion object {
        private const val ARTICLE_ID = "articleId"
        private const val ARTICLES_IDS = "articlesIds"
        private const val ARTICLE_POSITION = "articlePosition"
        private const val ARTICLE_INDEX = "articleIndex"
        private const val ARTICLE_UI = "articleUi"
        private const val UTM_PARAMS = "utmParams"
        private const val REFERRER = "referrer"
        private const val IS_SINGLE_ARTICLE = "isSingleArticle"

        @JvmStatic
        fun fromBundle(bundle: Bundle) = ArticleWrapperFragmentArgs(
            bundle.getString(ARTICLE_ID),
            bundle.getStringArray(ARTICLES_IDS),
            bundle.getInt(ARTICLE_POSITION),
            bundle.getInt(ARTICLE_INDEX),
            BundleCompat.getParcelable(bundle, ARTICLE_UI, ArticleUi::class.java),
            bundle.getString(UTM_PARAMS),
            bundle.getString(REFERRER),
            bundle.getBoolean(IS_SINGLE_ARTICLE),
        )

        /**
         * Arguments are positional, so their order must follow the constructor; position and index
         * are both Int and would swap unnoticed. SavedStateHandle yields null for absent keys,
         * hence the elvis defaults on the Int and Boolean entries.
         */
        fun fromSavedStateHandle(handle: SavedStateHandle) = ArticleWrapperFragmentArgs(
            handle[ARTICLE_ID],
            handle[ARTICLES_IDS],
            handle[ARTICLE_POSITION] ?: 0,
            handle[ARTICLE_INDEX] ?: 0,
            handle[ARTICLE_UI],
            handle[UTM_PARAMS],
            handle[REFERRER],
            handle[IS_SINGLE_ARTICLE] ?: false,
        )
    }
}
