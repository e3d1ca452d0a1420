/*
 * Reads a dimension's number without converting it to pixels: 14sp gives 14f and 16dp gives 16f.
 */
package util

import android.content.res.Resources
import android.util.TypedValue

/** The dimension [id] in the unit it is written in (sp or dp), as text sizes are set. */
fun Resources.readDimension(id: Int): Float {
    val value = TypedValue()
    getValue(id, value, true)
    return TypedValue.complexToFloat(value.data)
}
