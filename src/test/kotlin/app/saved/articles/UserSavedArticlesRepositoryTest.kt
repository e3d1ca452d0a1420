/*
 * Builds a saved-articles repository from one Realm, a login session backed by shared preferences,
 * and an article accessor whose Retrofit clients share one local base URL. It checks that saving
 * only takes effect once a user is signed in. Before login, a save is ignored, listing returns an
 * Err and the count is zero. After a login result is handled, the same save lists the stored
 * article and counts one, and removing it leaves an empty list.
 */
package app.saved.articles

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.article.RealmArticleDao
import app.content.RealmContentDao
import app.news.ArticleAccessor
import app.news.InstagramDataSource
import app.savedarticles.RealmSavedArticlesDao
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.remote.request.ArticleRequest
import com.jaltevio.data.news.remote.request.LatestNewsRequest
import config.EditionFlavorConfig
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import io.realm.kotlin.Realm
import kotlinx.coroutines.runBlocking
import login.LoginConfig
import login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.create
import topic.RealmTopicDao
import tokens.TokenStore

@RunWith(RobolectricTestRunner::class)
class UserSavedArticlesRepositoryTest {

    @Test
    fun onlyASignedInUserSavesListsAndRemovesArticles() = runBlocking {
        val realm = Realm()
        // The article the user saves is written up front so the saved list can show its heading
        // from the local store.
        realm.writeBlocking { copyToRealm(ArticleDbo().apply { id = "a1"; heading = "Saved one" }) }
        // One Retrofit instance with no converter backs the login API and every request class
        // below.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        val session = LoginRepository(
            LoginConfig("local-login-key"),
            retrofit.create(LoginRadiusApi::class.java),
            TokenStore(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("session", 0)),
        )
        val edition = EditionFlavorConfig(ApplicationProvider.getApplicationContext())
        val articles = ArticleAccessor(
            ArticleRequest(retrofit.create(), RealmArticleDao(realm), edition), RealmArticleDao(realm), RealmTopicDao(realm),
            RealmContentDao(realm), InstagramDataSource(retrofit.create()), session, LatestNewsRequest(retrofit.create(), RealmTopicDao(realm), edition),
        )
        val repository = UserSavedArticlesRepository(RealmSavedArticlesDao(realm), session, articles)

        // No user is signed in yet, so this save must have no effect; the Err and the zero count
        // check that.
        repository.saveArticles(listOf("a1"))
        assertTrue(repository.getSavedArticles() is Err)
        assertEquals(0, repository.getSavedCount())

        // A successful login result puts a user into the session, so the repository has a user to
        // save for from here on.
        session.handleLoginResult(Ok(UserInfo("u-1", "a@example.com", null, emptyList(), true, false)), SsoEventOrigin.Paywall)
        repository.saveArticles(listOf("a1"))
        val saved = (repository.getSavedArticles() as Ok).value
        assertEquals(listOf("Saved one"), saved.map { it.heading })
        assertEquals(1, repository.getSavedCount())

        repository.removeArticles(listOf("a1"))
        // Removing the only saved id leaves Ok with an empty list, not an Err, because the user is
        // still signed in.
        assertEquals(Ok(emptyList<Any>()), repository.getSavedArticles())
    }
}
