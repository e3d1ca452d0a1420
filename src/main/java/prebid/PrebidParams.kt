package prebid

/** The header-bidding config id for the adverts of the page being loaded. */
interface PrebidParams {
    /** The config id, or null when the page has none. */
    fun getConfigId(): String?

    /** Forgets the id once a page's adverts are all requested, so the next page gets its own. */
    fun reset()
}
