package com.jaltevio.teaser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.solrodor.news.R

/**
 * The teaser's save button: it shows whether the article is saved, and a change made by a tap
 * gives a short pulse.
 */
class AnimatedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    var isSaved: Boolean = false
        private set

    init {
        showState()
    }

    /** Shows [saved]; with [animate] a change pulses. */
    fun setSaved(saved: Boolean, animate: Boolean) {
        val changed = saved != isSaved
        isSaved = saved
        showState()
        if (animate && changed) pulse()
    }

    /** Shows [saved] and hides the button when [hide]; [force] sets the state without any pulse. */
    fun setAnimatedState(saved: Boolean, hide: Boolean, force: Boolean) {
        visibility = if (hide) View.INVISIBLE else View.VISIBLE
        setSaved(saved, animate = !force)
    }

    private fun showState() {
        isSelected = isSaved
        setImageResource(if (isSaved) R.drawable.ic_teaser_saved else R.drawable.ic_teaser_save)
        contentDescription = context.getString(if (isSaved) R.string.teaser_saved else R.string.teaser_save)
    }

    private fun pulse() {
        animate().scaleX(1.2f).scaleY(1.2f).setDuration(PULSE_MS)
            .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(PULSE_MS).start() }
            .start()
    }

    private companion object {
        const val PULSE_MS = 120L
    }
}
