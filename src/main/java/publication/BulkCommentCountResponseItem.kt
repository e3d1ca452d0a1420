/*
 * One container id paired with its comment count, returned by bulk lookups.
 */
package publication

data class BulkCommentCountResponseItem(
    val containerId: String,
    val commentCount: Int
)
