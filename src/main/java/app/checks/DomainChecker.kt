/*
 * Implementations decide each time from the host, the includeDefault flag and any extra domains
 * passed in.
 */
package app.checks

/**
 * Tells whether a link's host belongs to the app, so that it opens inside the app.
 */
interface DomainChecker {
    fun isAllowedHost(host: String, includeDefault: Boolean, alternativeAppDomains: List<String>): Boolean
}
