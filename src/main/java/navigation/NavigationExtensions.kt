/*
 * Reaches a Destination through a deep-link request parsed from its url rather than through a
 * graph action id. navigateTo forwards the caller's options unchanged. navigateWithPopUpTo builds
 * its own options and adds a pop only when asked.
 */
package navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import we.Destination

private fun buildDeepLinkRequest(destination: Destination): NavDeepLinkRequest {
    return NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(destination.url))
        .build()
}

fun NavController.navigateTo(destination: Destination, navOptions: NavOptions?) {
    this.navigate(
        request = buildDeepLinkRequest(destination),
        navOptions = navOptions
    )
}

fun NavController.navigateWithPopUpTo(
    deepLinkDestination: Destination,
    popUpTo: Boolean = false,
    popUpDestination: Int = this.graph.startDestinationId
) {
    val navOptionsBuilder = NavOptions.Builder()
    if (popUpTo)
        // Inclusive is false, so popUpDestination (the graph's start by default) stays and
        // everything above it is removed before the new destination is pushed.
        navOptionsBuilder.setPopUpTo(popUpDestination, false)

    this.navigate(
        request = buildDeepLinkRequest(deepLinkDestination),
        navOptions = navOptionsBuilder.build()
    )
}

/**
 * Takes [directions] when the current destination has that action, so a second tap while the first
 * navigation is under way does nothing.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    // The action counts when either the current destination or the graph itself defines it.
    if (currentDestination?.getAction(directions.actionId) != null || graph.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
