/*
 * Full-size loading placeholder that inflates its own layout into itself and tints the layout's
 * progress bar with an indeterminate circular drawable in the theme's fill color. Callers toggle
 * it with show and hide.
 */
package com.jaltevio.video.util

import designsystem.ColorResources

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable

import com.solrodor.news.R.id as IdResources
import com.solrodor.news.R.layout as LayoutResources

class VideoLoadingView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    private var progressBar: ProgressBar? = null

    init {
        initView()
    }

    private fun initView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER

        // attachToRoot is true, so the inflated placeholder becomes a child of this LinearLayout.
        LayoutInflater
            .from(context)
            .inflate(LayoutResources.video_loading_placeholder, this, true)

        // requireViewById throws if the inflated layout has no view with this id, so the progress
        // bar is set before setupProgressDrawable runs.
        progressBar = requireViewById(IdResources.video_loading_progressbar)
        setupProgressDrawable()
    }

    private fun setupProgressDrawable() {
        val progressDrawable = IndeterminateCircularProgressDrawable(context).apply {
            setUseIntrinsicPadding(false)
            // SRC_IN replaces the drawable's own color with the theme color and keeps its shape.
            setColorFilter(
                ResourcesCompat.getColor(resources, ColorResources.PrimaryLayer_Fill, context.theme),
                PorterDuff.Mode.SRC_IN
            )
        }
        progressBar!!.indeterminateDrawable = progressDrawable
    }

    fun hide() {
        // GONE, unlike INVISIBLE, also gives up the view's layout space.
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }
}
