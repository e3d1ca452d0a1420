// Stand-in for the app's Urban Airship push set-up, which can't be had here: it takes the
// application and registers nothing, so no push arrives.
package airship

import android.app.Application
import timber.log.Timber

class AirshipRepository {
    fun initialize(application: Application) {
        Timber.d("Push (Urban Airship) stand-in: nothing to register for ${application.packageName}")
    }
}
