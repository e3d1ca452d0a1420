/*
 * Builds the banner as a composable lambda that shows one bold line of text.
 */
package designsystem

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrodor.news.R

/** The banner over the subscription success screen: the reader is now a subscriber. */
object ShareAppBannerContent {
    /**
     * Returns the content instead of composing it, so the caller decides where it runs;
     * stringResource is read only then, inside composition, from that composition's resources.
     */
    fun create(): @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.subscription_success_banner),
            modifier = Modifier.padding(16.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
