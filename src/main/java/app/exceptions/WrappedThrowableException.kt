/*
 * Holds the passed throwable as the cause of a plain Exception.
 */
package app.exceptions

class WrappedThrowableException(throwable: Throwable) : Exception(throwable)
