/*
 * Whether a feature is disabled, with an optional reason that defaults to null.
 */
package app.feature.status

data class DisableStatus(
    val isDisabled: Boolean,
    val reason: String? = null
)
