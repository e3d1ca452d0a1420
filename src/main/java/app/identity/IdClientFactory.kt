/*
 * Builds the default id client and random id generator, then wires them together with the
 * StartupState into an IdService, which is returned typed as an AdInitializer.
 */
package app.identity

import app.auth.StartupState
import advert.AdInitializer
import idservice.IdClient
import idservice.IdService

object IdClientFactory {
    fun createIdClient(): IdClient {
        return IdClient.Default()
    }

    fun createRandomIdFactory(): IdService.RandomIdGenerator {
        return IdService.DefaultRandomIdGenerator()
    }

    fun createIdService(idClient: IdClient, randomId: IdService.RandomIdGenerator, userPrefManager: StartupState): AdInitializer {
        return IdService(idClient, randomId, userPrefManager)
    }
}
