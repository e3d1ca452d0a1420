/*
 * Carries the message LoadingView shows above LoadingWheel; defaults() reads it from string
 * resources, so it needs a composition.
 */
package designsystem.components

import resources.AppStrings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.res.stringResource

@Immutable
data class LoadingAttrs(
  val loadingMessage: String
) {

  companion object {
      @Composable
      fun defaults() = LoadingAttrs(
          stringResource(AppStrings.loading_articles_bottom_text)
      )
  }
}
