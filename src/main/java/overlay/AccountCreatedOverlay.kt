package overlay

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import common.AccountCreatedContent

/** A see-through layer over the window that greets a new account with its content; touches pass through it. */
class AccountCreatedOverlay(context: Context?) : FrameLayout(context!!) {
    fun setContent(content: AccountCreatedContent) {
        removeAllViews()
        addView(ImageView(context).apply { setImageResource(content.image) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
    }
}
