/*
 * Gives a text size as written, 14sp as 14f, through readDimension.
 */
package viewutils

import android.content.res.Resources
import util.readDimension

/** Dimension resources in the units they are written in. */
object DimensionUtils {
    fun getDimensionInSp(resources: Resources, id: Int): Float = resources.readDimension(id)
}
