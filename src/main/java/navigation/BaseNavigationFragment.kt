/*
 * Handles fragment navigation, and adds a back handler when a fragment's view goes away without
 * the fragment having navigated. Each navigate method first sets the private navigated flag, which
 * nothing here resets, then hands off to the NavController or to the activity as an EventSink.
 * onDestroyView reads that flag and only then adds a callback bound to this fragment, whose press
 * runs handleBackPress. View models come from the factory in the application's graph.
 */
package navigation

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solrodor.news.MirrorApp
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import we.Destination

open class BaseNavigationFragment(@LayoutRes contentLayoutId: Int): Fragment(contentLayoutId) {
    private var navigated: Boolean = false

    /** The app's view models, made with their dependencies (what Hilt's generated base gives). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MirrorApp).graph.viewModelFactory

    open fun navigateToDirections(action: NavDirections) {
        navigated = true
        findNavController().navigate(action)
    }

    open fun navigateToDestination(destination: Destination) {
        navigated = true
        // popUpTo is left at its default of false, so no pop is set and the deep link is simply
        // pushed.
        findNavController().navigateWithPopUpTo(destination)
    }

    open fun navigateToFlow(flow: FlowEvents) {
        navigated = true
        (requireActivity() as EventSink).navigateToFlow(flow)
    }

    companion object {
        private fun handleBackPress(fragment: BaseNavigationFragment, callback: OnBackPressedCallback) {
            val currentNavController = fragment.findNavController()
            val initialRootDestination = currentNavController.currentBackStackEntry?.destination?.id

            // With a current entry, it pops that destination itself (inclusive) and finishes the
            // activity when no entry is left. With no current entry, it falls back to a plain
            // popBackStack.
            if (initialRootDestination != null) {
                fragment.findNavController().popBackStack(currentNavController.currentBackStackEntry?.destination?.id!!, true)
                val currentRootDestination2 = currentNavController.currentBackStackEntry?.destination?.id
                if (currentRootDestination2 == null) {
                    fragment.requireActivity().finish()
                }
            } else {
                currentNavController.popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!navigated) {
            // Passing the fragment as owner ties the callback to the fragment's lifecycle, so the
            // dispatcher drops it once the fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                handleBackPress(this@BaseNavigationFragment, this)
            }
        }
    }
}
