/*
 * Hands out the ConsentRepositoryImpl value itself as the ConsentRepository, with no new instance
 * per call.
 */
package di

import consent.ConsentRepository
import consent.ConsentRepositoryImpl

object ConsentModule {
    fun getConsentRepository(): ConsentRepository = ConsentRepositoryImpl
}
