/*
 * Gives a fragment a view binding tied to its current view. Each delegate caches one binding and
 * clears it through the lifecycle of the view it was made for.
 */
package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of the fragment's current view, made by [bind] on first read and dropped when the
 * view is destroyed, so a fragment never holds on to a view it no longer shows.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
        private var binding: T? = null

        // A binding kept from an earlier view (read again in onDestroyView, after the view's lifecycle ended) is made anew.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            binding?.takeIf { it.root === thisRef.requireView() } ?: bind(thisRef.requireView()).also {
                binding = it
                // The view's lifecycle is observed rather than the fragment's, so the cache clears
                // at onDestroyView. Reading with no view present throws from requireView.
                thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            }

        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }
