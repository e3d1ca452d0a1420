/*
 * Factories for domain checking, link checking and a Taboola classic unit loader, each built fresh
 * on every call.
 */
package di

import android.content.Context
import app.taboola.TaboolaClassicUnitLoader
import linkcheck.AppLifecycle
import linkcheck.DomainCheckerAdapter
import config.FlavorConfig
import network.DomainChecker

object CheckerModule {
    fun createDomainChecker(domainChecker: DomainChecker): DomainCheckerAdapter {
        return DomainCheckerAdapter(domainChecker)
    }

    /**
     * The link checker takes the DomainChecker directly, not the adapter built above.
     */
    fun createLinkChecker(domainChecker: DomainChecker): AppLifecycle {
        return AppLifecycle(domainChecker)
    }

    fun createSessionStore(context: Context, flavorConfig: FlavorConfig): TaboolaClassicUnitLoader {
        return TaboolaClassicUnitLoader(context, flavorConfig)
    }
}
