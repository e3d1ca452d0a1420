/*
 * Holds a shared composable lambda that renders the articles group footer inside a lazy list item.
 */
package app.ixtetro.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ArticlesReadHistoryListSingletons {
    var lambda1: @Composable LazyItemScope.() -> Unit = {
        ArticlesGroupFooter()
    }
}
