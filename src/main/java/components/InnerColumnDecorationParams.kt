/*
 * Holds the horizontal inset and top corner radius used to decorate a column, both defaulting to
 * zero dp. Equality and hash compare both fields by value, so two instances with the same
 * dimensions count as equal.
 */
package components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
class InnerColumnDecorationParams(
    val horizontalPadding: Dp = 0.dp,
    val cornerRadius: Dp = 0.dp
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InnerColumnDecorationParams) return false

        if (horizontalPadding != other.horizontalPadding) return false
        if (cornerRadius != other.cornerRadius) return false

        return true
    }

    override fun hashCode(): Int {
        var result = horizontalPadding.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "InnerColumnDecorationParams(horizontalPadding=$horizontalPadding, cornerRadius=$cornerRadius)"
    }
}
