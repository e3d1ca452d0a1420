/*
 * Holds the teaser layout's child views as non-null fields so the card can reach them without
 * repeated null checks.
 */
package app.teaser2

import android.widget.ImageView
import android.widget.TextView
import databinding.TeaserBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevio.teaser.view.AnimatedButton

internal class TeaserViews(binding: TeaserBinding?) {
    /**
     * A null binding or null view makes these lines throw a NullPointerException while the object
     * is built, so no instance exists with missing views.
     */
    val rootLayout: ConstraintLayout = binding?.rootLayout!!
    val headlineView: TextView = binding?.headlineView!!
    val leadView: TextView = binding?.leadView!!
    val tagView: AppCompatTextView = binding?.tagView!!
    val readIcon: AppCompatImageView = binding?.readIcon!!
    val commentCountView: TextView = binding?.commentCountView!!
    val thumbnailView: ImageView = binding?.thumbnailView!!
    val savedButton: AnimatedButton = binding?.savedButton!!
}
