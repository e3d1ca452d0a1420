/*
 * Fetches the config from the news API, converts it with asDbo, and hands it to
 * AppConfig.saveAppConfig.
 */
package com.jaltevio.data.news.remote.request

import app.config.AppConfig
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import config.FlavorConfig

/** The app config fetched from the news API into the store, replacing the one stored. */
class AppConfigRequest(
    private val newsApi: NewsApi,
    private val appConfig: AppConfig,
    private val flavorConfig: FlavorConfig,
) {
    /**
     * A failure in the call, the conversion or the save comes back as Err instead of being thrown.
     * Ok(Unit) means saveAppConfig returned.
     */
    suspend fun fetchAppConfig(): Result<Unit, Throwable> = runCatching {
        appConfig.saveAppConfig(newsApi.getAppConfig(flavorConfig.apiKey).asDbo())
    }
}
