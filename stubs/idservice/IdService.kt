// Stand-in for the advertising identity SDK (an ad service that can't be had here): it keeps an
// installation id, drawn from its random id generator when the app has none, and reports its status.
package idservice

import advert.AdInitializer
import android.content.Context
import app.auth.StartupState
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface IdClient {
    class Default : IdClient
}

class IdService(
    private val idClient: IdClient,
    private val randomId: RandomIdGenerator,
    private val startupState: StartupState
) : AdInitializer {
    fun interface RandomIdGenerator {
        fun next(): String
    }

    class DefaultRandomIdGenerator : RandomIdGenerator {
        override fun next(): String = UUID.randomUUID().toString()
    }

    private val status = MutableStateFlow("not initialized")

    override suspend fun initialize(context: Context) {
        if (startupState.getInstallationId() == null) startupState.setInstallationId(randomId.next())
        status.value = "initialized"
    }

    override fun observeStatus(): Flow<String> = status
}
