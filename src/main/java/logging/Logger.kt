/*
 * Several names lead to the same Timber level, so choosing log, d or debug changes nothing, and
 * instance is the object itself. Whether a message is kept depends on the planted trees;
 * ReleaseTree, for example, drops debug output.
 */
package logging

import timber.log.Timber

/**
 * The app's logger: a thin layer over Timber, so messages go to whatever trees are planted.
 * Format arguments follow [String.format].
 */
object Logger {
    val instance: Logger get() = this

    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun d(throwable: Throwable, message: String, vararg args: Any?) = Timber.d(throwable, message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun error(throwable: Throwable?) = Timber.e(throwable)

    fun error(message: String?) = Timber.e(message)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
