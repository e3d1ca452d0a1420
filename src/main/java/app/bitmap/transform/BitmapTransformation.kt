/*
 * Suspending bitmap transform that draws on a Coil pool and is identified by a string key.
 */
package app.bitmap.transform

import android.graphics.Bitmap
import coil.bitmap.BitmapPool
import coil.size.Size

interface BitmapTransformation {
    suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap
    fun key(): String
}
