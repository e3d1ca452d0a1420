/*
 * Gives the refresh token string its own type, separate from AccessToken.
 */
package app.auth

@JvmInline
value class RefreshToken(val value: String)
