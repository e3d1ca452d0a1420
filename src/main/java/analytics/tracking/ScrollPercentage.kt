/*
 * Six thresholds declared from shallowest to deepest, so ordinal order follows scroll depth.
 */
package analytics.tracking

/**
 * How far down an article the reader has scrolled.
 */
enum class ScrollPercentage {
    SCROLL_1_PERCENT,
    SCROLL_25_PERCENT,
    SCROLL_50_PERCENT,
    SCROLL_75_PERCENT,
    SCROLL_90_PERCENT,
    SCROLL_100_PERCENT,
}
