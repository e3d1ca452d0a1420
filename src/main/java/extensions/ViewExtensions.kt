/*
 * Small helpers for views and contexts: visibility setters, themed drawables, touch bounds,
 * finding an activity, and clickable links. Several setters are aliases: visible, setVisible and
 * show all set VISIBLE, while gone, setGone and hide all set GONE. findActivity unwraps
 * ContextWrapper bases until it meets an Activity. An application context ends at a base that is
 * neither, so it gives null.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** The drawable [id] themed for [context], vector drawables included. */
fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/** This view's bounds in its own coordinates, as a touch delegate on it takes them. */
fun View.getTouchBounds(): Rect = Rect(0, 0, width, height)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Hidden but keeping its place in the layout. */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** Shown when [predicate] holds, else gone. */
fun View.setVisibleIf(predicate: () -> Boolean) {
    visibility = if (predicate()) View.VISIBLE else View.GONE
}

fun View.setVisibleWhen(predicate: () -> Boolean) = setVisibleIf(predicate)

/** The activity that [this] context belongs to, looking through its wrappers; null when there is none. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Makes each text of [links] in this view's text a link that runs its action when tapped. */
fun TextView.setLinks(vararg links: Pair<String, () -> Unit>, underline: Boolean) {
    // The copy keeps any spans the text already carries, so earlier styling survives.
    val spannable = SpannableString(text)
    links.forEach { (linkText, action) ->
        val start = text.indexOf(linkText)
        // Only the first occurrence of each link text gets a span, and text that is not found is
        // skipped; for example, "Terms" in "Read the Terms" spans 9 to 14.
        if (start < 0) return@forEach
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = action()

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Underlining follows the flag rather than the default link style.
                    ds.isUnderlineText = underline
                }
            },
            start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    text = spannable
    // Without a LinkMovementMethod, taps never reach the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}
