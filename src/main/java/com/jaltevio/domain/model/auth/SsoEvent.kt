package com.jaltevio.domain.model.auth

/** What the sign-in flow reports: a finished sign-in, or the place a sign-in was started from. */
sealed interface SsoEvent {
    data object LoggedIn : SsoEvent
    data object LoginCompleted : SsoEvent
    data object Registered : SsoEvent
}

/** The control that led the user into sign-in. */
enum class Trigger { Screen, Teaser, Edit, Premium, Puzzles, ShareSubscription, SaveArticles, Personalise, Commenting, Success }

/** Where a sign-in was started; it comes back as an event once the user is signed in. */
sealed class SsoEventOrigin : SsoEvent {
    data object Paywall : SsoEventOrigin()
    data object Comments : SsoEventOrigin()
    data object Topics : SsoEventOrigin()
    data object Authors : SsoEventOrigin()
    data object ArticlePrimaryTagPlacement : SsoEventOrigin()
    data class Edit(val trigger: Trigger) : SsoEventOrigin()
    data class MyAccount(val trigger: Trigger) : SsoEventOrigin()
    data class SavedArticles(val trigger: Trigger) : SsoEventOrigin()
    data class LatestNews(val trigger: Trigger) : SsoEventOrigin()
    data class Puzzle(val trigger: Trigger) : SsoEventOrigin()
    data class InFeedPlacement(val trigger: Trigger) : SsoEventOrigin()
    data class Subscription(val trigger: Trigger) : SsoEventOrigin()
}
