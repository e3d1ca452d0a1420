package placeholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/** The page that stands between articles where an advert goes, or for an article that is not there. */
class ArticlePlaceholder : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    object Factory {
        fun create(): ArticlePlaceholder = ArticlePlaceholder()
    }
}
