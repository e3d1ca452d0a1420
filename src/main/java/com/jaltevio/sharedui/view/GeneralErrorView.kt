/*
 * Replaces a list's content while it has nothing to show. An integer state picks what appears: -1
 * hides this view, 0 shows a spinner, and 1 and 2 show a message with a retry button. Either
 * listener type can be attached to the retry button, and a later call replaces the earlier one.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.solrodor.news.R

/**
 * Stands in for a list while it has nothing to show: a spinner while loading, or a message with a
 * retry button when there is no network or the load failed. Hidden while the content shows.
 */
class GeneralErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told when the user asks to try again. */
    interface RefreshListener {
        fun onRefresh()
    }

    /** Told when the user asks to try again (the screens that name it so). */
    interface Listener {
        fun onRetry()
    }

    private val progress: ProgressBar
    private val message: TextView
    private val retry: Button
    /**
     * Starts as content, so the view is hidden until told otherwise.
     */
    private var state = STATE_CONTENT

    init {
        // Inflated with attach set to true, so the layout's views become children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.general_error_view, this, true)
        progress = findViewById(R.id.pbGeneralError)!!
        message = findViewById(R.id.tvGeneralError)!!
        retry = findViewById(R.id.btnGeneralErrorRetry)!!
        // Applies the hidden state so the visibilities match the stored state from the start.
        setState(STATE_CONTENT)
    }

    /**
     * The button has one click listener, so this and the Listener overload replace each other.
     */
    fun setOnRefreshListener(listener: RefreshListener) {
        retry.setOnClickListener { listener.onRefresh() }
    }

    fun setOnRefreshListener(listener: Listener) {
        retry.setOnClickListener { listener.onRetry() }
    }

    /** The state of [setState], as the puzzle page names it. */
    fun setProgressViewOffset(state: Int) = setState(state)

    /** -1 shows the content (this view hides), 0 loading, 1 no network, 2 a failed load. */
    fun setState(state: Int) {
        this.state = state
        // Any value other than -1 shows this view. An unknown value, such as 5, shows it with no
        // spinner, no message and no retry button.
        visibility = if (state == STATE_CONTENT) View.GONE else View.VISIBLE
        progress.visibility = if (state == STATE_LOADING) View.VISIBLE else View.GONE
        val isError = isErrorShown()
        // Message and retry show only for states 1 and 2. Returning to 0 hides the message text
        // set earlier.
        message.visibility = if (isError) View.VISIBLE else View.GONE
        retry.visibility = if (isError) View.VISIBLE else View.GONE
        // The text is set only for the two error states and stays as is otherwise.
        if (state == STATE_NO_NETWORK) message.setText(R.string.trinity_mirror_error_no_connection)
        if (state == STATE_ERROR) message.setText(R.string.trinity_mirror_error_generic_error)
    }

    fun isErrorShown(): Boolean = state == STATE_NO_NETWORK || state == STATE_ERROR

    private companion object {
        const val STATE_CONTENT = -1
        const val STATE_LOADING = 0
        const val STATE_NO_NETWORK = 1
        const val STATE_ERROR = 2
    }
}
