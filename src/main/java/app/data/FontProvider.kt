/*
 * Maps a font name to an Android Typeface, which may be null.
 */
package app.data

import android.graphics.Typeface

interface FontProvider {
    fun getTypeface(name: String): Typeface?
}
