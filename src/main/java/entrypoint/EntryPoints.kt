package entrypoint

import android.content.Context

/**
 * Returns this context as the entry point [type]; the application implements the entry points that
 * app-wide code looks up. Throws ClassCastException when it does not.
 */
fun <T> Context.getAs(type: Class<T>): T = type.cast(this)!!
