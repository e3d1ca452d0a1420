// Stand-in for the app's RevenueCat billing client, which can't be had here: it takes the settings
// that SubscriptionInitializer hands it and finds no purchase, so the reader stays unpaid (the
// subscription repository is left as it is).
package subscription

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class RevenueCatClient(
    debug: Boolean,
    subscriptionEnabled: Boolean,
    loginToken: String,
    revenueCatKey: String,
    context: Context,
    subscriptionRepository: SubscriptionRepository,
    ioContext: CoroutineDispatcher,
) {
    init {
        Timber.d("Billing (RevenueCat) stand-in: enabled=$subscriptionEnabled, signed in=${loginToken.isNotEmpty()}, no purchases")
    }
}
