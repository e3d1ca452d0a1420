/*
 * Sealed verification state with a single Idle object and nothing else.
 */
package com.jaltevio.auth.ui.accountverification

sealed class VerificationState {
    object Idle : VerificationState()
}
