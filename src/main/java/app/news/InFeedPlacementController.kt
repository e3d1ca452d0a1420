/*
 * Decides which in-feed prompts for notifications, subscription and login a feed shows, and
 * exposes topic-settings state drawn from preferences, session, device, subscription, login and
 * notification sources. Each visibility check combines a remote flag read at construction,
 * hidden-type preferences and the user's current status. enterEditMode runs those checks and
 * stores the passing placements that getSelectedTopics returns. Most other overrides forward to
 * the placement preferences or the notifications repository, some guarded by device or config
 * checks.
 */
package app.news

import android.webkit.URLUtil
import app.analytics.InFeedPlacementAnalytics
import app.auth.SessionManager
import app.data.TopicSettingsState
import app.data.UserSession
import device.DeviceConfig
import entitlement.Subscription
import app.featureflags.FeatureFlags
import config.FlavorConfig
import notification.NotificationsRepository
import feed.FeedPlacementType
import app.prefs.InFeedPlacementPrefs
import subscription.SubscriptionRepository
import com.jaltevio.domain.model.Tag

class InFeedPlacementController(
    private val inFeedPlacementPrefs: InFeedPlacementPrefs,
    private val inFeedPlacementAnalytics: InFeedPlacementAnalytics,
    private val notificationsRepository: NotificationsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val loginRepository: SessionManager,
    private val remoteConfig: FeatureFlags,
    private val flavorConfig: FlavorConfig,
    private val configRepository: UserSession,
    private val deviceConfig: DeviceConfig,
) : TopicSettingsState {

    //region Entitlements and Feature flags
    private fun isPlacementAllowed(): Boolean {
        // Placements need a device that is not low-end, a redirection token that URLUtil accepts
        // as a URL, and a trial session; failing any one blocks clearSelection, isEditing and
        // isReordering.
        return !deviceConfig.isLowEndDevice() &&
                URLUtil.isValidUrl(getType()) &&
                configRepository.isTrial
    }

    private fun hasSavedPlacementType(): Boolean {
        val filter = getFilter()
        // Only the currently chosen filter is checked, so changing the filter can make the login
        // placement reappear.
        return inFeedPlacementPrefs.hasSavedFilter(filter)
    }

    private fun isConfigReady(): Boolean {
        return configRepository.isNotificationsEnabled && !deviceConfig.isLowEndDevice()
    }
    //endregion

    //region Tags
    private fun shouldSkipTag(tag: Tag): Boolean {
        return !loginRepository.isSignedIn() || !tag.isSelected
    }

    fun isTypeHidden(type: FeedPlacementType): Boolean {
        return inFeedPlacementPrefs.isTypeHidden(type)
    }
    //endregion

    //region Offline Mode
    private val placementsEnabled: Boolean = remoteConfig.isEnabled("enable_in_feed_placements")

    override fun setOfflineMode(isOn: Boolean) {
        notificationsRepository.setOfflineMode(isOn)
    }

    override fun isOfflineMode(): Boolean = notificationsRepository.isOfflineMode()
    //endregion

    //region Configuration
    override fun getType(): String {
        return configRepository.redirectionToken
    }

    override fun clearSelection() {
        if (isPlacementAllowed()) {
            inFeedPlacementPrefs.clearSelection()
        }
    }

    override fun dismiss() {
        inFeedPlacementPrefs.dismiss()
    }

    override fun setFilter(type: FeedPlacementType.ContentFilterType) {
        inFeedPlacementPrefs.setFilter(type)
    }

    override fun reload() {
        inFeedPlacementPrefs.reload()
    }

    override fun getFilter(): FeedPlacementType.ContentFilterType {
        return inFeedPlacementPrefs.getFilter()
    }

    override fun add(type: FeedPlacementType) {
        inFeedPlacementPrefs.addType(type)
    }

    override fun save() {
        inFeedPlacementPrefs.save()
    }

    override fun reset() {
        // Cancels pending preference edits only when notifications are enabled and the device is
        // not low-end; otherwise reset does nothing.
        if (isConfigReady()) {
            inFeedPlacementPrefs.cancel()
        }
    }

    override fun getEntitlementStatus(): Subscription? {
        return configRepository.subscription
    }
    //endregion

    //region Getters
    private val allPlacements = listOf(
        FeedPlacementType.Notifications,
        FeedPlacementType.Subscription,
        FeedPlacementType.Login()
    )
    //endregion

    //region State
    override fun isEditing(): Boolean =
        isPlacementAllowed() && !inFeedPlacementPrefs.isDismissed() && inFeedPlacementPrefs.isPlacementEnabled()

    override fun enterEditMode() {
        // Clearing first keeps repeated calls from adding the same placement twice.
        visiblePlacements.clear()
        // Placements are checked in list order, so with notifications allowed and the user signed
        // in but not subscribed the result is [Notifications, Subscription].
        allPlacements.forEach { type ->
            when (type) {
                FeedPlacementType.Notifications -> { if (hasChanges()) { visiblePlacements.add(type) } }
                is FeedPlacementType.Login -> { if (isLoading()) { visiblePlacements.add(type) } }
                FeedPlacementType.Subscription -> { if (isSaving()) { visiblePlacements.add(type) } }
                FeedPlacementType.Header -> { if (isReordering()) { visiblePlacements.add(type) } }
            }
        }
    }
    //endregion

    /**
     * Get a list of index position for selected topics
     *
     * @param numberOfTopics The number of topics to select indexes for
     */
    override fun getPositions(numberOfTopics: Int): List<Int> {
        // Fewer than five topics gives adjacent slots, e.g. 4 topics yields [0, 1, 2]; five or
        // more spaces them out, so 5 yields [0, 2, 4].
        if (numberOfTopics < 5) {
            return listOf(0, 1, 2)
        }

        return listOf(0, 2, 4)
    }

    /**
     * Get a list of selected topics
     */
    override fun getSelectedTopics(): List<FeedPlacementType> =
        visiblePlacements.take(3)

    override fun isTopicSelectionEnabled(): Boolean =
        !notificationsRepository.isMuted() && !isTypeHidden(FeedPlacementType.Notifications)

    override fun hasChanges(): Boolean {
        // placementsEnabled is read from the remote flag once at construction, so a later flag
        // change does not reach this instance.
        return placementsEnabled && !isTypeHidden(FeedPlacementType.Notifications) && !notificationsRepository.isOptedOut()
    }

    override fun isLoading(): Boolean {
        // The login placement also stays away once a filter has been saved for the current filter
        // type, even if the user is signed out.
        return placementsEnabled && !isTypeHidden(FeedPlacementType.Login()) && !hasSavedPlacementType() && !loginRepository.isSignedIn()
    }

    /**
     * Track in-feed placement topic selected
     */
    override fun toggle(type: FeedPlacementType) {
        // Only an analytics event keyed by the type is sent; visible placements are not changed.
        inFeedPlacementAnalytics.trackShown(type.getKey())
    }

    /**
     * Track in-feed placement topic deselected
     */
    override fun deselectTopic(type: FeedPlacementType) {
        inFeedPlacementAnalytics.trackHidden(type.getKey())
    }

    override fun getState(): Boolean {
        return notificationsRepository.isOptedOut() || isTypeHidden(FeedPlacementType.Notifications)
    }

    override fun isReordering(): Boolean {
        return placementsEnabled && isPlacementAllowed() && !isTypeHidden(FeedPlacementType.Header)
    }

    override fun containsTag(tag: Tag): Boolean {
        // Outside an active edit with ready config every tag is reported absent; otherwise id -1
        // never matches and other tags match when shouldSkipTag holds, e.g. a signed-in user's
        // selected tag gives false.
        return if (!isConfigReady() || !inFeedPlacementPrefs.isEditing()) {
            false
        } else -1 != tag.id && shouldSkipTag(tag)
    }

    override fun isSaving(): Boolean {
        // Subscription prompts need a flavor with subscriptions enabled and a user who is not yet
        // subscribed.
        return placementsEnabled && flavorConfig.isSubscriptionEnabled() && !isTypeHidden(FeedPlacementType.Subscription) && !subscriptionRepository.isSubscribed()
    }


    /**
     * Starts empty and is filled only by enterEditMode. Before that call, getSelectedTopics returns
     * an empty list.
     */
    private var visiblePlacements = emptyList<FeedPlacementType>().toMutableList()
}
