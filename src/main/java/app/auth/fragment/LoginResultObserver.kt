/*
 * Carries a login outcome between fragments through the Fragment Result API. A result can be sent
 * from a fragment or straight to a FragmentManager, using the same key and bundle layout either
 * way. The receiver calls attach, and on ON_CREATE it registers a listener that forwards each
 * bundle to handleLoginResult. That method chooses between the error callback and the success
 * callback. Neither send method here writes an auth error into the bundle.
 */
package app.auth.fragment

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import authcallback.LoginCallback

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

import sdk.SdkVersionChecker

internal class LoginResultObserver : DefaultLifecycleObserver {

    private lateinit var loginCallback: LoginCallback
    private var fragment: Fragment? = null

    fun attach(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        this.fragment = fragment
        this.loginCallback = callback
        lifecycle.addObserver(this)
    }

    /**
     * userInfo may be null. In that case the receiver reports nothing, because handleLoginResult
     * returns early when user info is missing.
     */
    fun sendLoginResult(fragment: Fragment?, userInfo: UserInfo?, ssoEventOrigin: SsoEventOrigin) {
        fragment?.setFragmentResult(
            LOGIN_REQUEST_KEY,
            bundleOf(KEY_USER_INFO to userInfo, KEY_SSO_EVENT_ORIGIN to ssoEventOrigin),
        )
    }

    /**
     * Builds the same bundle as sendLoginResult but sets it on the given manager directly. A null
     * manager drops the result.
     */
    fun sendLoginResultToManager(
        fragmentManager: FragmentManager?,
        userInfo: UserInfo?,
        ssoEventOrigin: SsoEventOrigin,
    ) {
        fragmentManager?.setFragmentResult(
            LOGIN_REQUEST_KEY,
            bundleOf(KEY_USER_INFO to userInfo, KEY_SSO_EVENT_ORIGIN to ssoEventOrigin),
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragment?.setFragmentResultListener(LOGIN_REQUEST_KEY) { requestKey, bundle ->
            handleLoginResult(requestKey, bundle)
        }
    }

    /**
     * Public, so a bundle can be fed in without the listener. Any other request key is ignored.
     * Example: a bundle holding auth_exception goes to onError whatever else it contains. A bundle
     * holding user_info and sso_event_origin goes to onSuccess.
     */
    fun handleLoginResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            LOGIN_REQUEST_KEY -> {
                // The typed getParcelable overload is only available from API 33 on
                val authError = if (SdkVersionChecker.isAtLeast(33)) {
                    bundle.getParcelable(KEY_AUTH_ERROR, AuthException::class.java)
                } else {
                    bundle.getParcelable<AuthException>(KEY_AUTH_ERROR)
                }
                // An auth error takes precedence. When one is present, user info and origin are
                // never read, so the bundle may leave them out. With neither, nothing is reported.
                if (authError != null) loginCallback.onError(authError) else {
                    val userInfo = if (SdkVersionChecker.isAtLeast(33)) {
                        bundle.getParcelable(KEY_USER_INFO, UserInfo::class.java)
                    } else {
                        bundle.getParcelable<UserInfo>(KEY_USER_INFO)
                    } ?: return
                    // Once user info is present, the origin is required and the !! throws if it is
                    // missing. Both send methods take a non-null origin.
                    val ssoEventOrigin = if (SdkVersionChecker.isAtLeast(33)) {
                        bundle.getParcelable(KEY_SSO_EVENT_ORIGIN, SsoEventOrigin::class.java)
                    } else {
                        bundle.getParcelable<SsoEventOrigin>(KEY_SSO_EVENT_ORIGIN)
                    }!!
                    loginCallback.onSuccess(userInfo, ssoEventOrigin)
                }
            }
        }
    }

    companion object {
        /**
         * The user info key matches the one in DeleteAccountResultObserver, but the request keys
         * differ, so each listener only receives its own bundles.
         */
        private const val LOGIN_REQUEST_KEY = "login_request"
        private const val KEY_USER_INFO = "user_info"
        private const val KEY_SSO_EVENT_ORIGIN = "sso_event_origin"
        private const val KEY_AUTH_ERROR = "auth_exception"
    }
}
