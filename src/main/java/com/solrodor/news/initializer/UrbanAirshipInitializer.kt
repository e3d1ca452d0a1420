/*
 * Initializes the Airship repository with the Application and returns the repository as this
 * initializer's result.
 */
package com.solrodor.news.initializer

import airship.AirshipRepository
import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import javax.inject.Inject

class UrbanAirshipInitializer : Initializer<AirshipRepository> {

    @Inject
    lateinit var airshipRepository: AirshipRepository

    override fun create(context: Context): AirshipRepository {
        InitializerComponent.from(context).injectUrbanAirshipInitializer(this)
        // The cast throws ClassCastException unless the given context is the Application itself.
        airshipRepository.initialize(context as Application)
        return airshipRepository
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java)
}
