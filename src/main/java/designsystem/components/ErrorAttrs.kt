/*
 * Bundles the message, retry label and retry-button flag that ErrorView shows, with defaults read
 * from string resources.
 */
package designsystem.components

import resources.AppStrings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.res.stringResource

@Immutable
data class ErrorAttrs(
  val showRetryButton: Boolean,
  val errorMessage: String,
  val retryMessage: String
) {

  companion object {
      /**
       * Composable because stringResource needs a composition to resolve text.
       */
      @Composable
      fun defaults() = ErrorAttrs(
          true,
          stringResource(AppStrings.error_podcast_unknown_description_text),
          stringResource(AppStrings.button_connection_retry)
      )
  }
}
