/*
 * Onboarding environment and user id, embedded in the app configuration, both empty on a new
 * object.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

class OnboardingDbo : EmbeddedRealmObject {
    var environment: String = ""
    var userId: String = ""
}
