/*
 * Declares a suspending lookup of available social networks, failing with a Throwable.
 */
package app.auth

import account.SocialNetwork
import com.github.michaelbull.result.Result

interface SocialNetworkSource {
    suspend fun getSocialNetworks(): Result<List<SocialNetwork>, Throwable>
}
