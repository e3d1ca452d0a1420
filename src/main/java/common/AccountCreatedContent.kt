package common

import androidx.annotation.DrawableRes
import com.solrodor.news.R

/** What the account-created overlay shows: the welcome badge. */
data class AccountCreatedContent(@DrawableRes val image: Int) {
    companion object {
        fun get() = AccountCreatedContent(R.drawable.ic_auth_premium)
    }
}
