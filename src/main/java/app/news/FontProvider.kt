/*
 * Loads typefaces by file name, preferring a file in the app's private fonts directory over a
 * bundled asset of that name, and caches results in a table shared by all instances.
 */
package app.news

import android.content.Context
import android.graphics.Typeface
import app.data.FontProvider
import java.io.File
import java.lang.ref.SoftReference
import java.util.Hashtable

class CachedFontProvider(private val context: Context) : FontProvider {
    companion object {

        private val typefaceCache = Hashtable<String, SoftReference<Typeface>>()
    }

    private fun getFontsDir(context: Context): File {
        return File(context.filesDir, "fonts")
    }

    private fun fontExists(context: Context, name: String): Boolean {
        return File(getFontsDir(context), name).exists()
    }

    override fun getTypeface(name: String): Typeface {
        synchronized(typefaceCache) {
            // Soft references can be cleared under memory pressure; then, as on a first request,
            // the font is loaded again.
            typefaceCache[name]?.get()?.let { return@getTypeface it }
            val typeface = if (fontExists(context, name)) {
                Typeface.createFromFile(File(getFontsDir(context), name))
            } else {
                Typeface.createFromAsset(context.assets, name)
            }

            typefaceCache[name] = SoftReference(typeface)
            return typeface
        }
    }
}
