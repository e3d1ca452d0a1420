/*
 * Holds one titled row whose value may be absent, defaulting to null.
 */
package dbhealth

data class DbHealthRow(
    val title: String,
    val value: String? = null
)
