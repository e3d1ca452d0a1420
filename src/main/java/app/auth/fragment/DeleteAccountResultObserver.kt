/*
 * Passes the outcome of an account deletion between fragments through the Fragment Result API. The
 * sending side calls sendDeleteAccountResult, which puts the user info and a boolean outcome in
 * one bundle under a single request key. The receiving side calls attach, which stores its
 * fragment and callback and registers this observer. When the lifecycle reaches ON_CREATE, a
 * listener is installed that unpacks each bundle and hands it to the callback. attach must run
 * first, because the lateinit callback is read inside that listener.
 */
package app.auth.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.github.michaelbull.result.Ok as ApiResult

import authcallback.DeleteAccountCallback

import com.jaltevio.domain.model.auth.UserInfo

import sdk.SdkVersionChecker

internal class DeleteAccountResultObserver : DefaultLifecycleObserver {

    private lateinit var deleteAccountCallback: DeleteAccountCallback
    private var fragment: Fragment? = null

    fun attach(fragment: Fragment?, lifecycle: Lifecycle, callback: DeleteAccountCallback) {
        this.fragment = fragment
        this.deleteAccountCallback = callback
        lifecycle.addObserver(this)
    }

    /**
     * The fragment given here is the sender, not the stored one. A null fragment sends nothing.
     */
    fun sendDeleteAccountResult(fragment: Fragment?, userInfo: UserInfo, apiResult: Boolean) {
        fragment?.setFragmentResult(
            DELETE_ACCOUNT_REQUEST_KEY,
            bundleOf(KEY_USER_INFO to userInfo, KEY_ACCOUNT_DELETE_RESULT to apiResult),
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // If attach was given a null fragment, no listener is registered and the callback is never
        // reached.
        fragment?.setFragmentResultListener(DELETE_ACCOUNT_REQUEST_KEY) { requestKey, bundle ->
            when (requestKey) {
                // User info is required here, and the !! throws inside the listener if it is
                // missing. Bundles from sendDeleteAccountResult always contain it.
                DELETE_ACCOUNT_REQUEST_KEY -> {
                    // The typed getParcelable overload is only available from API 33 on
                    val userInfo = if (SdkVersionChecker.isAtLeast(33)) {
                        bundle.getParcelable(KEY_USER_INFO, UserInfo::class.java)
                    } else {
                        bundle.getParcelable<UserInfo>(KEY_USER_INFO)
                    }!!
                    val deleteAccountResult = bundle.getBoolean(KEY_ACCOUNT_DELETE_RESULT)
                    // The boolean is always wrapped in Ok, so a failed deletion still arrives as
                    // Ok(false) and never as an error result.
                    deleteAccountCallback.onResult(userInfo, ApiResult(deleteAccountResult))
                }
            }
        }
    }

    companion object {
        private const val DELETE_ACCOUNT_REQUEST_KEY = "delete_account_request"
        private const val KEY_USER_INFO = "user_info"
        private const val KEY_ACCOUNT_DELETE_RESULT = "api_result"
    }
}
