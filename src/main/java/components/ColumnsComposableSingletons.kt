package components

import androidx.compose.runtime.Composable

/**
 * Shared composable lambda showing a [RoundedCornersColumn] with its defaults.
 */
internal object ColumnsComposableSingletons {
    /**
     * Holding the lambda in an object lets every preview reuse one instance.
     */
    val previewContent: @Composable() () -> Unit = {
        RoundedCornersColumn()
    }
}
