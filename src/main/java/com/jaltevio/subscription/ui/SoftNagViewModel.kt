/*
 * Builds the soft nag screen's entitlement rows from the entitlements listed by the injected
 * UserSession and exposes them as a MutableStateFlow of UiState. buildUiState maps each
 * Entitlement value to one private factory, which pairs title, subtitle and icon resources with a
 * SubscriptionTrigger key. Callers can check a row list for the ad-free key with
 * hasAdFreeEntitlement. They forward screen open and close events through onEvent, which calls the
 * page-view listener's start and stop methods.
 */
package com.jaltevio.subscription.ui

import analytics3.PageViewListener
import resources.ArticleDrawables
import app.data.UserSession
import androidx.lifecycle.ViewModel
import com.jaltevio.domain.util.SubscriptionTrigger
import kotlinx.coroutines.flow.MutableStateFlow
import resources.SubscriptionDrawables
import resources.SubscriptionStrings
import model.EntitlementItem
import entitlement.Entitlement

class SoftNagViewModel(
    private val configRepository: UserSession,
    private val softNagAnalytics: PageViewListener
) : ViewModel() {
    /**
     * Computed once during construction, so it reflects the session's entitlements at that moment;
     * later session changes show up only if something assigns a new value. It can run this early
     * because the factories are functions, not properties.
     */
    val uiState = MutableStateFlow(buildUiState())

    private fun adFreeEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_ad_free,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_ad_free,
        iconRes = SubscriptionDrawables.ic_entitlement_no_ad,
        key = SubscriptionTrigger.AD_FREE.key
    )

    private fun editorialEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_men_edit,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_men_edit,
        iconRes = SubscriptionDrawables.ic_entitlement_men_edit,
        key = SubscriptionTrigger.MEN_EDIT.key
    )

    /**
     * Unlike the other rows, this icon comes from ArticleDrawables rather than
     * SubscriptionDrawables.
     */
    private fun exclusiveOffersEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_exclusive_offers,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_exclusive_offers,
        iconRes = ArticleDrawables.ic_header_exclusive_offers,
        key = SubscriptionTrigger.EXCLUSIVE_OFFERS.key
    )

    /**
     * Used for Entitlement.NEWS_BRIEFING; it pairs the news digest strings with the NEWS_DIGEST
     * trigger key.
     */
    private fun welveRixEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_news_digest,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_news_digest,
        iconRes = SubscriptionDrawables.ic_entitlement_news_digest,
        key = SubscriptionTrigger.NEWS_DIGEST.key
    )

    /**
     * The puzzles row carries the CROSSWORDS trigger key, so key comparisons must use that value.
     */
    private fun puzzlesEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_puzzles,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_puzzles,
        iconRes = SubscriptionDrawables.ic_entitlement_puzzles,
        key = SubscriptionTrigger.CROSSWORDS.key
    )


    /**
     * Keeps the order and count of the session's list: each entitlement yields exactly one row,
     * duplicates yield duplicate rows, and an empty list yields an empty UiState. The when has no
     * else branch, so any new Entitlement value stops compilation until a branch is added.
     */
    private fun buildUiState(): UiState {
        return UiState(
            entitlementItems = configRepository.entitlements
                .map { entitlement ->
                    when (entitlement) {
                        Entitlement.NEWS_BRIEFING -> welveRixEntitlement()
                        Entitlement.EXCLUSIVE_OFFERS -> exclusiveOffersEntitlement()
                        Entitlement.EDITORIAL -> editorialEntitlement()
                        Entitlement.PUZZLES -> puzzlesEntitlement()
                        Entitlement.TEXT_TO_SPEECH -> textToSpeechEntitlement()
                        Entitlement.AD_FREE -> adFreeEntitlement()
                        Entitlement.UNLIMITED_ARTICLES -> unlimitedArticlesEntitlement()
                    }
                }
        )
    }

    private fun textToSpeechEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_text_to_speech,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_text_to_speech,
        iconRes = SubscriptionDrawables.ic_entitlement_text_to_speech,
        key = SubscriptionTrigger.TEXT_2_SPEECH.key
    )

    private fun unlimitedArticlesEntitlement() = EntitlementItem(
        titleRes = SubscriptionStrings.entitlement_title_unlimited_articles,
        subtitleRes = SubscriptionStrings.entitlement_subtitle_unlimited_articles,
        iconRes = SubscriptionDrawables.ic_entitlement_unlimited_articles,
        key = SubscriptionTrigger.UNLIMITED_ARTICLES.key
    )

    /**
     * Returns true if any row carries the AD_FREE key, and false for an empty list. It inspects
     * the list passed in, not uiState.
     */
    fun hasAdFreeEntitlement(entitlementItems: List<EntitlementItem>): Boolean {
        return entitlementItems.firstOrNull() { entitlement ->
            entitlement.key == SubscriptionTrigger.AD_FREE.key
        } != null
    }

    /**
     * Opened maps to onStart and Closed maps to onStop, so the listener sees the screen's visible
     * span only if both events are sent.
     */
    fun onEvent(event: SoftNagEvent) {
        when (event) {
            SoftNagEvent.SoftNagOpened -> softNagAnalytics.onStart()
            SoftNagEvent.SoftNagClosed -> softNagAnalytics.onStop()
        }
    }
}
