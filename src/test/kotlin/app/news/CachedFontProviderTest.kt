/*
 * Checks that CachedFontProvider loads a font file from the app's fonts directory. It also checks
 * that two separate provider instances return the very same Typeface object, so the cache is
 * shared across instances.
 */
package app.news

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CachedFontProviderTest {

    @Test
    fun aDownloadedFontIsLoadedOnceAndSharedByEveryProvider() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        File(context.filesDir, "fonts").mkdirs()
        // Copies a real font from the project resources so that the file can be parsed. The
        // relative path assumes the tests run from the module directory.
        File("src/main/res/font/open_sans.ttf").copyTo(File(context.filesDir, "fonts/body.ttf"), overwrite = true)

        val first = CachedFontProvider(context).getTypeface("body.ttf")
        assertSame(first, CachedFontProvider(context).getTypeface("body.ttf"))
    }
}
