/*
 * The web pages WebContentFragment can load, one URL string resource each.
 */
package com.jaltevio.navigation.model

/** The pages of the site's own content that the app opens. */
enum class WebContentType {
    PRIVACY_POLICY,
    TERMS_AND_CONDITIONS,
    AI_NOTICE,
}
