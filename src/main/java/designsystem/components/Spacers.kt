/*
 * Compose spacers that add a fixed gap along one axis only and have zero size on the other.
 */
package designsystem.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpacer(modifier: Modifier = Modifier, width: Dp) {
    // The caller's modifier comes first in the chain, and the size is applied after it.
    Spacer(modifier.size(width = width, height = 0.dp))
}

@Composable
fun VerticalSpacer(modifier: Modifier = Modifier, height: Dp) {
    Spacer(modifier.size(width = 0.dp, height = height))
}
