/*
 * Checks host matching in AppDomainChecker. The UserSession here is a dynamic proxy that answers
 * only getRefreshToken, returning a host, and throws for any other method, so the checker must not
 * call any other session method.
 */
package app.news

import app.data.UserSession
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class AppDomainCheckerTest {

    private val session = Proxy.newProxyInstance(UserSession::class.java.classLoader, arrayOf(UserSession::class.java)) { _, method, _ ->
        if (method.name == "getRefreshToken") "edition.example" else throw UnsupportedOperationException(method.name)
    } as UserSession

    @Test
    fun hostsMatchTheListedDomainsExactlyAndTheDefaultDomainWithItsSubdomainsOnlyWhenAsked() {
        val checker = AppDomainChecker(session)
        fun allowed(host: String, includeDefault: Boolean = false) = checker.isAllowedHost(host, includeDefault, listOf("WWW.Partner.example"))

        assertEquals(
            listOf(true, true, true, false, false, true, true),
            listOf(
                allowed("partner.example"), allowed("www.PARTNER.example"), allowed("edition.example"),
                allowed("news.partner.example"), allowed("live.newsportal.example"),
                allowed("live.newsportal.example", includeDefault = true), allowed("newsportal.example", includeDefault = true),
            ),
        )
    }
}
