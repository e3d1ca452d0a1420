/*
 * Connects a BottomNavigationView to a NavController for tab navigation: after the standard setup,
 * the item listener is replaced so a tap runs the caller's block, then navigates single-top while
 * saving and restoring each tab's back stack.
 */
package navigation2

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setUpBottomNavigation(navController: NavController, block: (MenuItem) -> Unit) {
    setupWithNavController(navController)
    setOnItemSelectedListener { item ->
        onBottomItemSelected(navController, block, item)
    }
}

/**
 * Menu item ids must match graph node ids; for an unmatched item it returns false, so the item is
 * not selected and the block is skipped.
 */
private fun onBottomItemSelected(controller: NavController, block: (MenuItem) -> Unit, item: MenuItem): Boolean {
    val builder = controller.graph.findNode(item.itemId)
    builder?.let {
        block(item)
        val options = navOptions { configureNavOptions(controller, this) }
        controller.navigate(it.id, null, options)
        return true
    }
    return false
}

private fun configureNavOptions(controller: NavController, builder: NavOptionsBuilder) {
    builder.launchSingleTop = true
    builder.restoreState = true
    builder.popUpTo(controller.graph.findStartDestination().id) { configurePopUpTo(this) }
}

private fun configurePopUpTo(builder: PopUpToBuilder) {
    builder.inclusive = false
    builder.saveState = true
}
