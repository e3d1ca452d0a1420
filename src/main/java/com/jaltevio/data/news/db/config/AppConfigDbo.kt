/*
 * Realm object for the whole app configuration, each section a nullable link; the embedded ones
 * live and are deleted with this row.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** The stored app configuration: one row, replaced whole on each save. */
class AppConfigDbo : RealmObject {
    /**
     * The primary key, so Realm holds at most one row per id.
     */
    @PrimaryKey
    var id: String = ""
    var platform: String? = null
    var domain: String? = null
    var meteredWall: MeteredWallDbo? = null
    var meteredPrompt: MeteredPromptDbo? = null
    var ads: AdsDbo? = null
    var capabilities: CapabilitiesDbo? = null
    var featureUrls: FeatureUrlsDbo? = null
    var featureTabs: FeatureTabsDbo? = null
    var feedback: FeedbackDbo? = null
    var apiUrls: ApiUrlsDbo? = null
    var theme: ThemeDbo? = null
    var onboarding: OnboardingDbo? = null
    var premium: PremiumDbo? = null
    var registration: RegistrationDbo? = null
    var social: SocialDbo? = null
}
