/*
 * Routes a screen's back actions to one callback: setUp fills the title, sets the arrow's click
 * listener and calls register, which adds an always-enabled callback to the activity's back
 * dispatcher.
 */
package designsystem

import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Hands the system back press, and a screen's own back arrow, to the screen for as long as its [Lifecycle] lives. */
class BackPressHandler {
    fun register(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) {
        // Wraps the given Lifecycle so the dispatcher binds the callback to it: the callback is
        // active while that lifecycle is started and is removed once it is destroyed.
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = lifecycle
        }
        activity?.onBackPressedDispatcher?.addCallback(owner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPressed()
        })
    }

    /** Titles the screen's toolbar and makes its back arrow ([iconView]) and the system back press call [onBackPressed]. */
    fun setUp(activity: FragmentActivity?, lifecycle: Lifecycle, titleView: TextView?, title: String, iconView: View?, onBackPressed: () -> Unit) {
        titleView?.text = title
        iconView?.setOnClickListener { onBackPressed() }
        register(activity, lifecycle, onBackPressed)
    }
}
