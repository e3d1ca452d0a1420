/*
 * Binds a factbox's lead media into a FactboxView through the inherited CoverPresenter bind, and
 * hides the view when there is no media. FactboxBinder supplies a default caption style id.
 */
package presenter

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.FactboxContent
import cover.CoverPresenter
import cover.FactboxView
import designsystem.StyleResources
import images.ImageRatioResolver

/** Shows a factbox's lead image, its caption in [captionStyle]; a factbox without one shows none. */
class FactboxPresenter(context: Context, @StyleRes private val captionStyle: Int, imageRatioResolver: ImageRatioResolver, brandColor: Int) :
    CoverPresenter(context, imageRatioResolver) {

    fun bind(view: FactboxView, articleUi: ArticleUi, content: FactboxContent) {
        val image = content.leadMedia
        // Visibility is set on every call, so a recycled view that showed an image is hidden again
        // for a factbox that has none.
        view.visibility = if (image == null) View.GONE else View.VISIBLE
        if (image != null) {
            bind(view, articleUi, image)
            view.setCaptionAppearance(captionStyle)
        }
    }
}

object FactboxBinder {
    @StyleRes
    fun defaultStyle(): Int = StyleResources.Text_TypographyCaption
}
