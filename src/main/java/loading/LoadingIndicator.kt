/*
 * Builds a non-cancellable progress dialog in code and keeps it in one process-wide field. show,
 * isShowing and dismiss therefore act on the same dialog, whichever screen asked.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/** The one progress dialog that a screen shows while the reader waits, with what it waits for. */
object LoadingIndicator {
    private var dialog: Dialog? = null

    fun show(activity: Activity, @StringRes text: Int) {
        // At most one dialog exists at a time: a second show replaces the first.
        dismiss()
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            // This is 24 dp in pixels: at density 2.0 the padding is 48 and the text inset is 24.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { setText(text); setPadding(padding / 2, 0, 0, 0) })
        }
        dialog = Dialog(activity).apply {
            setContentView(content)
            setCancelable(false)
            show()
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
