package app.ixtetro.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme2.ThemeAccessor

/**
 * Composable lambdas used by ClearReadingHistoryDialog.
 */
object ClearReadingHistoryDialogLambdas {
    
    /**
     * Button content for the clear history dialog.
     */
    object ClearButtonContent {
        /**
         * Declared as an extension on RowScope so it can be invoked from ClearButtonLambda inside
         * a button's row content; with(ClearButtonContent) is what brings it into scope there.
         */
        @Composable
        fun RowScope.Content() {
            // Brand main color and labelLarge match the no thanks button, so both dialog actions
            // look the same.
            Text(
                text = stringResource(ia.IxteTroStrings.articles_reading_history_clear),
                color = ThemeAccessor.colors.brand.main,
                style = ThemeAccessor.typography.labelLarge
            )
        }
    }
    
    /**
     * Button content for the no thanks button.
     */
    object NoThanksButtonContent {
        /**
         * Same RowScope extension shape as the clear button, so either lambda can fill the same
         * button slot.
         */
        @Composable
        fun RowScope.Content() {
            Text(
                text = stringResource(ia.IxteTroStrings.articles_reading_history_no_thanks),
                color = ThemeAccessor.colors.brand.main,
                style = ThemeAccessor.typography.labelLarge
            )
        }
    }
    
    /**
     * Title content for the dialog.
     */
    object DialogTitleContent {
        /**
         * No color is set here, unlike the buttons, so the text takes the color from its
         * surrounding context.
         */
        @Composable
        fun Content() {
            Text(
                text = stringResource(ia.IxteTroStrings.articles_reading_history_clear_dialog_title),
                style = ThemeAccessor.typography.bodyLarge
            )
        }
    }
    
    /**
     * Message content for the dialog.
     */
    object DialogMessageContent {
        @Composable
        fun Content() {
            Text(
                text = stringResource(ia.IxteTroStrings.articles_reading_history_clear_dialog_message),
                style = ThemeAccessor.typography.bodyLarge
            )
        }
    }
    
    /**
     * The dialog with its default arguments.
     */
    object DialogPreview {
        /**
         * Renders the dialog with every argument left at its default, so callers supply no state
         * or callbacks.
         */
        @Composable
        fun Content() {
            clearReadingHistoryDialog()
        }
    }
    
    /** Content of the button for clearing reading history. */
    val ClearButtonLambda: @Composable RowScope.() -> Unit = { with(ClearButtonContent) { Content() } }
    
    /** Content of the no thanks button. */
    val NoThanksButtonLambda: @Composable RowScope.() -> Unit = { with(NoThanksButtonContent) { Content() } }
    
    /** Title content for the dialog. */
    val DialogTitleLambda: @Composable () -> Unit = { DialogTitleContent.Content() }
    
    /** Message content for the dialog. */
    val DialogMessageLambda: @Composable () -> Unit = { DialogMessageContent.Content() }
    
    /** The dialog with its default arguments. */
    val DialogPreviewLambda: @Composable () -> Unit = { DialogPreview.Content() }
}
