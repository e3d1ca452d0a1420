/*
 * Gives the access token string its own compile-time type.
 */
package app.auth

@JvmInline
value class AccessToken(val value: String)
