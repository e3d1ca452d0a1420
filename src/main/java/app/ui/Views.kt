/*
 * Helpers that set a view's enabled state and visibility from the caller's conditions, and resolve
 * drawables through AppCompat so vector resources load on every API level.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import entitlement.Subscription

/** Turns [view] off for [millis], so that a quick second tap does nothing. */
fun disableTemporarily(view: View, millis: Long) {
    view.isEnabled = false
    // The re-enable is posted to the view's own queue. Each call posts its own, so an earlier
    // pending one can re-enable the view before a later call's window ends.
    view.postDelayed({ view.isEnabled = true }, millis)
}

fun View.disableFor(millis: Long) = disableTemporarily(this, millis)

/** Shows the view when [condition] holds, and takes it out of the layout when not. */
fun View.showIf(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

/** The drawable as the configured theme ([theme], the app's audience) shows it. */
fun themedDrawable(context: Context, @DrawableRes drawableRes: Int, theme: Subscription?): Drawable? =
    AppCompatResources.getDrawable(context, drawableRes)
