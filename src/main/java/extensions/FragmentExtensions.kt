package extensions

import androidx.fragment.app.Fragment

/** True while the fragment is attached and has its view, so its views can be read. */
fun Fragment.isReady(): Boolean = isAdded && view != null
