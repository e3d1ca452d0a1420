package app.news

import app.checks.DomainChecker
import app.data.UserSession
import java.util.Locale

// Summary: Domain checker backed by configRepository alternativeAppDomains plus default hosts.
// Domain checker backed by configRepository alternativeAppDomains plus default hosts.
class AppDomainChecker(
    private val configRepository: UserSession,
) : DomainChecker {
    // Checks the host against alternative and default app domains.
    override fun isAllowedHost(
        host: String,
        includeDefault: Boolean,
        alternativeAppDomains: List<String>,
    ): Boolean {
        // The session value is appended to the caller's list, so allowed hosts always include it
        // alongside the alternatives.
        val appDomains = alternativeAppDomains + configRepository.refreshToken
        val allowedHosts = normalizeHosts(appDomains)
        val normalizedHost = normalizeHost(host.lowercase(Locale.UK))
        // Default hosts are checked only when includeDefault is set; the explicit list matches
        // exact hosts only, not subdomains.
        return allowedHosts.contains(normalizedHost) || (includeDefault && isDefaultHost(normalizedHost))
    }

    // Matches the default domain itself or any of its subdomains.
    private fun isDefaultHost(host: String): Boolean =
        host == "newsportal.example" || host.endsWith(".newsportal.example")

    // Normalizes a host for comparison by lowercasing and stripping a leading "www.".
    private fun normalizeHost(host: String): String = host.lowercase(Locale.UK).removePrefix("www.")

    // Normalizes a list of hosts into comparable values.
    private fun normalizeHosts(hosts: List<String>): List<String> = hosts.map(::normalizeHost)
}
