package app.bitmap.transform

import android.graphics.Bitmap
import bitmap.ArticleErrorDialogs
import tv.teads.coil.size.Size

/**
 * Produces a bitmap for the requested size from input; the pool argument is passed through to
 * every implementation.
 */
interface BitmapTransformation {
    suspend fun transform(pool: ArticleErrorDialogs, input: Bitmap, size: Size): Bitmap
    /**
     * Should differ whenever two transformations would produce different output.
     */
    fun key(): String
}
