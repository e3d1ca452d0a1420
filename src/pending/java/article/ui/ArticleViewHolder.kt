/*
 * Exposes the same set of views from whichever of two teaser layout bindings is present, so one
 * holder serves both layouts. Each view comes from the primary binding when it is non-null and
 * from the fallback otherwise, and this choice is fixed once at construction. Passing two null
 * bindings throws a NullPointerException on the first property.
 */
package article.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.jaltevio.teaser.view.AnimatedButton
import databinding.FallbackTeaserBinding
import databinding.PrimaryTeaserBinding

internal open class ArticleViewHolder(
    private val primaryBindings: PrimaryTeaserBinding?,
    private val fallbackBindings: FallbackTeaserBinding?
) {
    val container: ConstraintLayout = primaryBindings?.container ?: fallbackBindings?.container!!

    val headline: TextView = primaryBindings?.headline ?: fallbackBindings?.headline!!

    val leadText: TextView = primaryBindings?.leadText ?: fallbackBindings?.leadText!!

    val tagLabel: AppCompatTextView = primaryBindings?.tagLabel ?: fallbackBindings?.tagLabel!!

    val divider: View = primaryBindings?.divider ?: fallbackBindings?.divider!!

    val timestamp: TextView = primaryBindings?.timestamp ?: fallbackBindings?.timestamp!!

    val leadIcon: AppCompatImageView = primaryBindings?.leadIcon ?: fallbackBindings?.leadIcon!!

    val megaphone: TextView = primaryBindings?.megaphone ?: fallbackBindings?.megaphone!!

    val image: ImageView = primaryBindings?.image ?: fallbackBindings?.image!!

    val button: AnimatedButton = primaryBindings?.button ?: fallbackBindings?.button!!

    /**
     * Read from the fallback binding alone, so it is null whenever no fallback binding was given,
     * even when the primary binding supplies the other views.
     */
    val guideline: Guideline? = fallbackBindings?.guideline
}
