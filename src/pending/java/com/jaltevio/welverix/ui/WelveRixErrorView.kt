/*
 * A FrameLayout that shows one of three modes chosen by an integer code: hidden, a loading
 * animation with recoloured layers, or an error message with a try-again button. applyErrorType
 * stores the code and renderErrorType switches on it, so every visible change goes through that
 * pair. Pressing try again switches the view to loading before the listener is told, so the user
 * sees progress while the reload runs.
 */
package com.jaltevio.welverix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import animation.applyAnimation
import animationlayers.AnimationConfig
import animationlayers.ColorLayer
import animationlayers.PlayerLayer
import animationlayers.TextLayer
import appresources.BrandColors
import appresources.DigestRaw
import appresources.Strings
import designsystem.ColorResources
import databinding.NewsDigestErrorViewBinding
import util.VideoDurationRange

class WelveRixErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated without a parent and attached in init as the only child of this layout.
     */
    private var binding: NewsDigestErrorViewBinding = NewsDigestErrorViewBinding.inflate(LayoutInflater.from(context))
    /**
     * Starts at -1, which equals NEWS_DIGEST_ERROR_TYPE_NO_ERROR, so the first render in init
     * hides the view.
     */
    private var errorType: Int = -1
    private var tryAgainListener: OnTryAgainListener? = null

    init {
        addView(binding.root)
        // Runs before any listener can be set, so a new view is always GONE until a caller picks a
        // mode.
        applyErrorType(errorType)
    }

    private fun retry() {
        // Switching to loading first hides the button at once, which stops a second tap while the
        // reload runs. With no listener set, only this visual change happens.
        applyErrorType(NEWS_DIGEST_ERROR_TYPE_LOADING)
        tryAgainListener?.onTryAgain()
    }

    /**
     * Builds a new config on each call. It lists named layers of the loading animation with the
     * brand colours to apply to them, grouped as tint, player and text layers.
     */
    private fun buildAnimationConfig(): AnimationConfig {
        val brandLayer = ColorResources.BrandLayer_Fill
        val tintLayers =
            listOf(
                ColorLayer("yellow circle", "Ellipse 1", "Fill 1", BrandColors.color_brand_fill_50_transparency),
                ColorLayer("**", "story-01", "**", brandLayer),
                ColorLayer("**", "story-01 frozen", "**", brandLayer),
                ColorLayer("TEXT", "Group 7", "Fill 1", BrandColors.color_brand_fill_80_transparency),
                ColorLayer("TEXT", "Group 13", "Fill 1", BrandColors.color_brand_fill_60_transparency),
                ColorLayer("IMAGE", "Group 3", "Fill 1", brandLayer),
                ColorLayer("IMAGE", "Group 4", "Fill 1", BrandColors.color_brand_fill_80_transparency),
                ColorLayer("IMAGE", "Group 5", "Fill 1", BrandColors.color_brand_fill_10_transparency),
                ColorLayer("IMAGE", "Group 6", "Fill 1", BrandColors.color_brand_fill_60_transparency),
            )
        val playerLayers =
            listOf(
                PlayerLayer("PLAYER", "Group 1", "Group 14", "Fill 1", brandLayer),
                PlayerLayer(
                    "PLAYER", "Group 2", "Group 14", "Fill 1",
                    BrandColors.color_brand_fill_60_transparency,
                ),
            )
        val textLayers =
            listOf(
                TextLayer("TEXT", "Group", "Fill 1", VideoDurationRange(8, 12), brandLayer),
            )
        return AnimationConfig(tintLayers, playerLayers, textLayers)
    }

    private fun showLoading() {
        visibility = VISIBLE
        // The animation and its colour config are applied again each time loading is shown, not
        // once at construction.
        binding.lavWelveRixLoading.applyAnimation(
            DigestRaw.news_digest_loading_lottie_animation,
            config = buildAnimationConfig(),
        )
        binding.ivWelveRixError.visibility = GONE
        binding.lavWelveRixLoading.visibility = VISIBLE
        binding.tvWelveRixTitle.text = resources.getString(Strings.loading_title)
        binding.tvWelveRixDescription.text = resources.getString(Strings.loading_description)
        binding.btnWelveRixTryAgain.visibility = GONE
    }

    private fun showError() {
        visibility = VISIBLE
        binding.ivWelveRixError.visibility = VISIBLE
        binding.lavWelveRixLoading.visibility = GONE
        binding.tvWelveRixTitle.text = resources.getString(Strings.error_title)
        binding.tvWelveRixDescription.text = resources.getString(Strings.error_description)
        binding.btnWelveRixTryAgain.visibility = VISIBLE
        // Each call to showError sets the click handler again, replacing the previous one.
        binding.btnWelveRixTryAgain.setOnClickListener { retry() }
    }

    private fun hideView() {
        visibility = GONE
    }

    /**
     * The code is stored before rendering. A value outside the three constants makes
     * renderErrorType throw IllegalArgumentException, and the bad value stays stored.
     */
    fun applyErrorType(errorType: Int) {
        this.errorType = errorType
        renderErrorType()
    }

    private fun renderErrorType() {
        // For example, applyErrorType(1) stores 1, so this branch calls showError. Passing 0 calls
        // showLoading, and -1 hides the view.
        when (errorType) {
            NEWS_DIGEST_ERROR_TYPE_NO_ERROR -> hideView()
            NEWS_DIGEST_ERROR_TYPE_LOADING -> showLoading()
            NEWS_DIGEST_ERROR_TYPE_ERROR -> showError()
            else -> throw IllegalArgumentException("Unknown error: $errorType")
        }
    }

    /**
     * Passing null removes the listener, so retry only shows loading.
     */
    fun setOnTryAgainListener(tryAgainListener: OnTryAgainListener?) {
        this.tryAgainListener = tryAgainListener
    }

    interface OnTryAgainListener {
        fun onTryAgain()
    }

    companion object {
        const val NEWS_DIGEST_ERROR_TYPE_NO_ERROR: Int = -1
        const val NEWS_DIGEST_ERROR_TYPE_LOADING: Int = 0
        const val NEWS_DIGEST_ERROR_TYPE_ERROR: Int = 1
    }
}
