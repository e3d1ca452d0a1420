package prebid

/**
 * The header-bidding config id for the adverts of the page being loaded. The header-bidding setup
 * that would set it (app/ads/ozone) is not in the build, so pages load their adverts without one.
 */
class PrebidParams {
    private var configId: String? = null

    /** The config id, or null when the page has none. */
    fun getConfigId(): String? = configId

    /** Forgets the id once a page's adverts are all requested, so the next page gets its own. */
    fun reset() {
        configId = null
    }
}
