/*
 * Models the delete-account reply: Gson maps the JSON field IsDeleted onto a flag that defaults to
 * false. Equality, hashing and toString depend only on that flag.
 */
package app.auth2

import com.google.gson.annotations.SerializedName

class DeleteAccountResponse {
    @SerializedName(value = "IsDeleted")
    var isDeleteRequestAccepted: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteAccountResponse) return false
        return isDeleteRequestAccepted == other.isDeleteRequestAccepted
    }

    override fun hashCode(): Int {
        return isDeleteRequestAccepted.hashCode()
    }

    override fun toString(): String {
        return "DeleteAccountResponse(isDeleteRequestAccepted=$isDeleteRequestAccepted)"
    }

}
