/*
 * Exception that wraps another throwable as its cause, adding no message.
 */
package app.exceptions

class WrappedCauseException(throwable: Throwable) : Exception(throwable)
