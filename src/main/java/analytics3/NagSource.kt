/*
 * Lists the places a subscription prompt can come from, and each constant carries a human-readable
 * label. PAYWALL's label is the two words "pay wall", unlike its one-word name.
 */
package analytics3

enum class NagSource(val label: String) {
    NOT_SET("not set"),
    REMOVE_ADS("remove ads"),
    SOFT_NAG("soft nag"),
    IN_FEED_PLACEMENT("in feed placement"),
    SETTINGS_TAB("settings tab"),
    LISTEN_TO_ARTICLE("listen to article"),
    PUZZLES("puzzles"),
    EDIT("edit"),
    DAILY_BRIEFING("daily briefing"),
    PAYWALL("pay wall"),
    PREMIUM_TAB("premium tab"),
    EXCLUSIVE_OFFERS("exclusive offers"),
    PREMIUM_ARTICLE("premium article"),
}
