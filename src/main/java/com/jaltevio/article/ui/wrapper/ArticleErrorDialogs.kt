/*
 * Builds the article screen's error and progress dialogs and starts an email report. Each error
 * dialog uses a text view from createErrorView, with the app logo above the message and buttons
 * wired to the caller's listeners. It passes through tracked, so isActive can tell whether one is
 * already showing for the same activity. Every dialog is returned unshown, and the caller shows
 * it.
 */
package com.jaltevio.article.ui.wrapper

import resources.ArticleDrawables
import resources.DimenResources
import designsystem.StyleResources
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.Window
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import resources.ArticleLayouts
import resources.ArticleStrings
import resources.DimenResources as SnackbarLocals
import extensions.findActivity
import java.lang.ref.WeakReference

object ArticleErrorDialogs {
    /** Hands a report to the reader's email app, addressed to [address]. */
    fun send(context: Context, subject: String, content: String, address: String) {
        // ACTION_SENDTO with a mailto URI targets apps that handle mailto links, and the subject
        // and body are passed as extras.
        context.startActivity(
            android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:$address"))
                .putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
                .putExtra(android.content.Intent.EXTRA_TEXT, content),
        )
    }

    /**
     * Holds only the most recently tracked dialog, and holds it weakly, so this field alone does
     * not keep a dismissed dialog reachable. Each new tracked dialog replaces it.
     */
    private var lastDialog = WeakReference<Dialog>(null)

    /** Whether one of these dialogs is showing, so that another is not stacked on it. */
    fun isActive(context: Context): Boolean = lastDialog.get()?.takeIf { it.context.findActivity() == context.findActivity() }?.isShowing == true

    /**
     * Records the dialog when it is created, not when it is shown, which is why isActive also
     * needs isShowing. isActive compares activities through findActivity, so a dialog left over
     * from another activity does not count.
     */
    private fun Dialog.tracked(): Dialog = also { lastDialog = WeakReference(it) }

    /**
     * The caller sets the message text after this returns.
     */
    private fun createErrorView(context: Context): TextView {
        val textView = TextView(ContextThemeWrapper(context, StyleResources.Text_TypographySubheadBold))
        // One dimension serves as both the start and end padding and the gap between the icon and
        // the text. The top gets the larger gap and the bottom gets none.
        val paddingAndDrawableSize = context.resources.getDimensionPixelSize(DimenResources.general_error_gap_big)
        val textViewPaddingTop = context.resources.getDimensionPixelSize(DimenResources.general_error_gap_extra_big)
        val textViewPaddingBottom = 0
        val drawableSize = context.resources.getDimensionPixelSize(SnackbarLocals.error_push_article_dialog_icon)
        textView.setPaddingRelative(paddingAndDrawableSize, textViewPaddingTop, paddingAndDrawableSize, textViewPaddingBottom)
        // The drawable is loaded through the text view's themed context, so any theme attributes
        // it uses resolve against the typography style.
        val errorDrawable = AppCompatResources.getDrawable(textView.context, ArticleDrawables.ic_app_logo_no_background)
        // Size the logo to the dialog icon dimension
        errorDrawable?.setBounds(0, 0, drawableSize, drawableSize)

        // The relative, non-intrinsic setter draws the drawable at the bounds set above, and the
        // second slot puts the logo above the text. A null drawable leaves the view without an
        // icon.
        TextViewCompat.setCompoundDrawablesRelative(textView, null, errorDrawable, null, null)
        textView.compoundDrawablePadding = paddingAndDrawableSize
        return textView
    }

    /**
     * Dismiss is the positive button and retry the negative one.
     */
    fun noArticleWithRetryDialog(context: Context, onRetry: DialogInterface.OnClickListener, onDismiss: DialogInterface.OnClickListener): Dialog {
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(createErrorView(context).apply { setText(context.getString(ArticleStrings.dialog_error_no_article_with_retry)) })
            .setPositiveButton(ArticleStrings.article_error_push_dismiss, onDismiss)
            .setNegativeButton(ArticleStrings.article_error_push_retry, onRetry)
            .create()
            .tracked()
        return dialog
    }

    fun noArticleAvailableDialog(context: Context, listener: DialogInterface.OnClickListener): Dialog {
        val textView = createErrorView(context)
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(textView.apply { setText(context.getString(ArticleStrings.dialog_error_no_article_available)) })
            .setPositiveButton(ArticleStrings.article_error_push_dismiss, listener)
            .create()
            .tracked()
        return dialog
    }

    fun noCommentsAvailableDialog(context: Context, listener: DialogInterface.OnClickListener): Dialog {
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(createErrorView(context).apply { setText(context.getString(ArticleStrings.dialog_error_no_comments_available)) })
            .setPositiveButton(ArticleStrings.article_error_push_dismiss, listener)
            .create()
            .tracked()
        return dialog
    }

    /**
     * Shows only the progress layout, with no title and a transparent window background. Back
     * cancels it but a touch outside does not. It does not pass through tracked, so isActive does
     * not report it.
     */
    fun progressDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(ArticleLayouts.progress_dialog_view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Uses the same layout and buttons as noArticleWithRetryDialog, with the offline message.
     */
    fun userOfflineWithRetryDialog(
        context: Context,
        onRetry: DialogInterface.OnClickListener,
        onDismiss: DialogInterface.OnClickListener
    ): Dialog {
        return MaterialAlertDialogBuilder(context)
            .setView(
                createErrorView(context).apply {
                    setText(context.getString(ArticleStrings.dialog_error_user_offline_with_retry))
                }
            )
            .setPositiveButton(ArticleStrings.article_error_push_dismiss, onDismiss)
            .setNegativeButton(ArticleStrings.article_error_push_retry, onRetry)
            .create()
            .tracked()
    }
}
