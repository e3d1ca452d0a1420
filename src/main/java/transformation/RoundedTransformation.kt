/*
 * Glide applies it to a loaded image: the image is painted only inside a rounded rectangle, then a
 * strip along one edge is painted again as a plain rectangle to square two corners.
 */
package transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** An image with its [corners] rounded by [radius] pixels, inset by [margin]. */
class RoundedTransformation(private val radius: Int, private val margin: Int, private val corners: Corners) : BitmapTransformation() {
    enum class Corners { ALL, TOP, BOTTOM }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Sized like the source, not like outWidth and outHeight, and taken from Glide's pool with
        // transparent pixels, so the margin stays transparent.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        val canvas = Canvas(result)
        val right = (toTransform.width - margin).toFloat()
        val bottom = (toTransform.height - margin).toFloat()
        canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom), radius.toFloat(), radius.toFloat(), paint)
        // The corners that stay square are drawn over with the plain image.
        when (corners) {
            Corners.ALL -> Unit
            // For a 200x100 image with margin 4 and radius 12 the rounded rectangle spans x 4..196
            // and y 4..96; TOP repaints y 84..96, squaring the bottom corners, and BOTTOM repaints
            // y 4..16.
            Corners.TOP -> canvas.drawRect(margin.toFloat(), bottom - radius, right, bottom, paint)
            Corners.BOTTOM -> canvas.drawRect(margin.toFloat(), margin.toFloat(), right, margin.toFloat() + radius, paint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedTransformation($radius,$margin,$corners)".toByteArray())
    }

    /**
     * equals, hashCode and the disk key use the same three values, so each setting is cached
     * apart; the key string, unlike the enum's hashCode, stays the same across runs.
     */
    override fun equals(other: Any?) = other is RoundedTransformation && other.radius == radius && other.margin == margin && other.corners == corners

    override fun hashCode() = (radius * 31 + margin) * 31 + corners.hashCode()
}
