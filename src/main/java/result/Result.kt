/*
 * A two-case result type; Nothing lets ApiResult and Failure each fit any Result<V, E>.
 */
package result

/** The outcome of a call: [ApiResult] with its value, or [Failure] with its error. */
sealed class Result<out V, out E>

class ApiResult<out V>(val value: V) : Result<V, Nothing>()

class Failure<out E>(val value: E) : Result<Nothing, E>()
