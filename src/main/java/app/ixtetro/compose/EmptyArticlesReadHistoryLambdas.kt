/*
 * Builds the empty-state view for reading history: two stacked images, an uppercased title and a
 * subtitle, centred in a padded full-width column. Each piece lives in a nested object's Content
 * function, and the top-level vals wrap these as composable lambdas so callers can pass them as
 * slot content.
 */
package app.ixtetro.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import designsystem.components.VerticalSpacer
import app.theme2.ThemeAccessor

/**
 * Composable lambdas used by EmptyArticlesReadHistory.
 */
object EmptyArticlesReadHistoryLambdas {
    
    /**
     * Empty state content for reading history.
     */
    object EmptyStateContent {
        /**
         * This is an extension on ColumnScope inside an object, so a caller needs both receivers.
         * EmptyStateLambda gets the ColumnScope from its own receiver and supplies the object
         * through with.
         */
        @Composable
        fun ColumnScope.Content() {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ThemeAccessor.sizes.paddingLarge),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // TopStart aligns both images at the box's top-left corner, so they overlap rather
                // than sit side by side.
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(resources.ArticleDrawables.bg_circle),
                        contentDescription = null
                    )
                    // Drawn after bg_circle, so this image sits on top of it; swapping the two
                    // would cover it. Both images pass a null contentDescription, so accessibility
                    // services treat them as decorative.
                    Image(
                        painter = painterResource(resources.ArticleDrawables.article_reading_list),
                        contentDescription = null
                    )
                }
                
                // The gap below the images is spacingLarge, while the gap between title and
                // subtitle is spacingSmall.
                VerticalSpacer(height = ThemeAccessor.sizes.spacingLarge)
                
                // Kotlin's uppercase() is locale-invariant, so the string resource can keep its
                // normal case.
                Text(
                    text = stringResource(ia.IxteTroStrings.articles_reading_history_empty_title)
                        .uppercase(),
                    style = ThemeAccessor.typography.titleLarge,
                    textAlign = TextAlign.Center
                )
                
                VerticalSpacer(height = ThemeAccessor.sizes.spacingSmall)
                
                Text(
                    text = stringResource(ia.IxteTroStrings.articles_reading_history_empty_subtitle),
                    style = ThemeAccessor.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    
    /**
     * Empty articles read history with its default arguments.
     */
    object EmptyStatePreview {
        @Composable
        fun Content() {
            EmptyArticlesReadHistory()
        }
    }
    
    /** Empty state content for the reading history. */
    val EmptyStateLambda: @Composable ColumnScope.() -> Unit = { 
        with(EmptyStateContent) { Content() }
    }
    
    /** Empty articles read history with its default arguments. */
    val EmptyStatePreviewLambda: @Composable () -> Unit = { EmptyStatePreview.Content() }
}
