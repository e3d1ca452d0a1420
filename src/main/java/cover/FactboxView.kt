package cover

import ads.AdPolicy
import android.content.Context
import android.view.View

/** A factbox's lead image, with its caption and credit. */
class FactboxView(context: Context) : ArticleCoverView(context) {
    /** Lets the placeholder provider size this view's image placeholder. */
    fun attachAdSlot(placeholders: AdPolicy, view: View) = setup(placeholders, view)
}
