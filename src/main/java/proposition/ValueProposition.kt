package proposition

import androidx.annotation.DrawableRes
import entitlement.RegistrationEntitlement

/** What an account or subscription gives the reader: one row of a value-proposition list. */
data class ValueProposition(
    val title: String,
    val subtitle: String,
    @DrawableRes val icon: Int,
    val entitlement: RegistrationEntitlement,
)
