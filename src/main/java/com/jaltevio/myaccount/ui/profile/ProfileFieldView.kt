/*
 * Builds a profile row in code: an icon, a column with label and value that takes the remaining
 * width, and a reset button hidden until a listener is set. The bind methods fill the row.
 * displayError replaces the label and value text but keeps the icon. value reads back whatever the
 * value line currently shows, which after displayError is the error message.
 */
package com.jaltevio.myaccount.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.solrodor.news.R

/** One of the profile's fields: its icon, label and value, or an error in their place; the password field offers a reset. */
class ProfileFieldView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val label = TextView(context)
    private val valueView = TextView(context)
    private val reset = Button(context).apply { setText(R.string.profile_reset_password); visibility = View.GONE }

    val value: CharSequence get() = valueView.text

    init {
        orientation = HORIZONTAL
        // 48 by 48 is in pixels, because LayoutParams takes raw sizes.
        addView(icon, LayoutParams(48, 48))
        // A zero width with weight 1 makes this column fill the space between the icon and the
        // reset button.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(label)
            addView(valueView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(reset)
    }

    fun bindValue(@DrawableRes iconRes: Int, value: String, labelText: String) {
        icon.setImageResource(iconRes)
        label.text = labelText
        valueView.text = value
    }

    /**
     * Shows only the label, clearing any earlier value.
     */
    fun bindLabel(@DrawableRes iconRes: Int, labelText: String) = bindValue(iconRes, "", labelText)

    fun displayError(message: String, title: String) {
        label.text = title
        valueView.text = message
    }

    fun setOnResetClickListener(listener: View.OnClickListener) {
        // Once a listener is set, the reset button stays visible; nothing here hides it again.
        reset.visibility = View.VISIBLE
        reset.setOnClickListener(listener)
    }
}
