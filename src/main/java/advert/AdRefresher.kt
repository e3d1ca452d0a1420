/*
 * Contract with one suspending refresh call for implementers to provide.
 */
package advert

interface AdRefresher {
    suspend fun refresh()
}
