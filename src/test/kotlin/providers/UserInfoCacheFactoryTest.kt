/*
 * Checks that a user put only into a cache's memory is lost with that cache. A saved user, by
 * contrast, is read back by a later cache from the same context until it is cleared.
 */
package providers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.github.michaelbull.result.Ok
import com.jaltevio.domain.model.auth.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoCacheFactoryTest {

    @Test
    fun onlyASavedUserOutlivesTheCache() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val user = UserInfo("u-1", "a@example.com", null, listOf("email"), true, false)
        val cache = UserInfoCacheFactory.provide(context)

        // setUserInfo marks this cache as holding a user in memory but persists nothing, so a new
        // cache from provide sees no user.
        cache.setUserInfo(user)
        assertTrue(cache.isCached() && !cache.hasUserInfo())
        assertNull(UserInfoCacheFactory.provide(context).getUserInfo())

        cache.saveUserInfo(user)
        val relaunched = UserInfoCacheFactory.provide(context)
        // The new cache holds nothing in memory yet still reads the saved user.
        assertFalse(relaunched.isCached())
        assertEquals(Ok(user), relaunched.getUserInfo())

        relaunched.clear()
        assertNull(UserInfoCacheFactory.provide(context).getUserInfo())
    }
}
