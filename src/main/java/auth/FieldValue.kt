package auth

/** What the reader entered in one field of an account form. */
data class FieldValue(val value: String)
