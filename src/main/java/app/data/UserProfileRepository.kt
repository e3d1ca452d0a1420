package app.data

import com.github.michaelbull.result.Result
import welverix.WelveRixData

interface UserProfileRepository {
    /**
     * The outcome is a Result whose second type is Throwable.
     */
    suspend fun getWelveRixData(): Result<WelveRixData, Throwable>
}
