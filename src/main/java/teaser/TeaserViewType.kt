/*
 * Lists the kinds of teaser row by ordinal, with the recycled-view limits to apply to a shared
 * pool.
 */
package teaser

/**
 * The kinds of rows in the teaser lists. The lists of all tabs share one RecyclerView pool, keyed by
 * ordinal, sized per kind by [poolSizes].
 */
enum class TeaserViewType {
    ARTICLE,
    ADVERT_PLACEHOLDER,
    ADVERT,
    TOPIC_LABEL,
    PLACEMENT,
    SPACER;

    data class PoolSize(val viewType: TeaserViewType, val maxRecycledViews: Int)

    companion object {
        /**
         * Only these three kinds get limits; the other kinds keep the default of RecycledViewPool.
         */
        fun poolSizes(): List<PoolSize> = listOf(PoolSize(ARTICLE, 20), PoolSize(ADVERT_PLACEHOLDER, 5), PoolSize(ADVERT, 5))
    }
}
