/*
 * Wires a bottom bar to a NavController and reports the taps that navigate.
 */
package bottomnav

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Ties the bottom bar to [navController]: a tapped item opens the nav graph of the same id, and the
 * selected item follows the destination. [onItemSelected] is told of each tap the controller takes.
 */
fun BottomNavigationView.setUpBottomNavigation(navController: NavController, onItemSelected: (MenuItem) -> Unit) {
    NavigationUI.setupWithNavController(this, navController)
    // This is set after setupWithNavController, so it replaces that call's item listener. The
    // destination-to-selection sync that call added stays in place.
    setOnItemSelectedListener { item ->
        val handled = NavigationUI.onNavDestinationSelected(item, navController)
        if (handled) onItemSelected(item)
        // Returning false leaves the tapped item unselected.
        handled
    }
}
