package app.data

import welverix.WelveRixData

interface UserProfileRepository {
    /**
     * The outcome is an x2.d_2 whose second type is Throwable.
     */
    suspend fun fetchWelveRixData(): x2.d_2<WelveRixData, Throwable>
}
