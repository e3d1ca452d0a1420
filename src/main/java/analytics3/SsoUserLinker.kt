/*
 * Declares a suspending call that links an SSO user id to an email address.
 */
package analytics3

interface SsoUserLinker {
    suspend fun link(ssoUserId: String, userEmail: String)
}
