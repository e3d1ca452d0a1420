/*
 * Turns the id strings from the app configuration into typed entitlements, and the theme's
 * audience into a Subscription. Each parser walks its enum's entries for every input, so unknown
 * values fall away rather than failing.
 */
package entitlement

/** What a premium subscription unlocks; [id] is the name the app configuration lists it under. */
enum class Entitlement(val id: String) {
    NEWS_BRIEFING("news_briefing"),
    EXCLUSIVE_OFFERS("exclusive_offers"),
    EDITORIAL("editorial"),
    PUZZLES("puzzles"),
    TEXT_TO_SPEECH("text_to_speech"),
    AD_FREE("ad_free"),
    UNLIMITED_ARTICLES("unlimited_articles"),
}

/** What registering unlocks; [id] is the name the app configuration lists it under. */
enum class RegistrationEntitlement(val id: String) {
    SAVE_ARTICLES("save_articles"),
    COMMENTING("commenting"),
    FOLLOW_TOPICS("follow_topics"),
    SHARE_SUBSCRIPTION_APP("share_subscription_app"),
    SHARE_SUBSCRIPTION_WEB("share_subscription_web"),
}

/** The audience the configured theme is made for. */
enum class Subscription {
    REGIONAL,
}

/** Configured ids to entitlements, in order; ids the app does not know are left out. */
object EntitlementParser {
    /**
     * Matching is exact and case-sensitive, and keeps order and repeats: ["puzzles", "AD_FREE",
     * "puzzles"] gives [PUZZLES, PUZZLES].
     */
    fun parse(ids: List<String>): List<Entitlement> = ids.mapNotNull { id -> Entitlement.entries.find { it.id == id } }
}

/**
 * Follows the same rules as EntitlementParser, over the registration ids.
 */
object RegistrationEntitlementParser {
    fun parse(ids: List<String>): List<RegistrationEntitlement> =
        ids.mapNotNull { id -> RegistrationEntitlement.entries.find { it.id == id } }
}

/** The theme's audience to a subscription, by name whatever its case; null for an unknown one. */
object SubscriptionParser {
    /**
     * For example, "Regional" and "REGIONAL" both give REGIONAL.
     */
    fun parse(audience: String): Subscription? = Subscription.entries.find { it.name.equals(audience, ignoreCase = true) }
}
