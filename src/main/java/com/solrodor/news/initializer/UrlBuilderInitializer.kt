/*
 * Sets the API base URL, read from resources, on the shared ApiUrlBuilder and returns that
 * builder.
 */
package com.solrodor.news.initializer

import android.content.Context
import android.text.TextUtils
import androidx.startup.Initializer
import app.article2.ApiUrlBuilder
import config.R

class UrlBuilderInitializer : Initializer<ApiUrlBuilder> {

    override fun create(context: Context): ApiUrlBuilder {
        // ApiUrlBuilder is an object, so setting the base URL here changes global state used by
        // every caller.
        val urlBuilder = ApiUrlBuilder
        // Without an override, the base URL comes from resources
        val baseUrl = if (TextUtils.isEmpty("")) {
            context.getString(R.string.base_url)
        } else {
            ""
        }
        urlBuilder.setBaseUrl(baseUrl)
        return urlBuilder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No dependencies, so this can run at any point in the startup order.
        return emptyList()
    }
}
