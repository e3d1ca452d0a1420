/*
 * Wraps any throwable as the cause of a message-less Exception.
 */
package app.exceptions

class WrappedFailureException(throwable: Throwable) : Exception(throwable)
