/*
 * Pairs the container-id prefix with the site id sent on every API call.
 */
package publication

data class ViaFouraSiteInfo(
    val publicationId: String,
    val siteId: String
)
