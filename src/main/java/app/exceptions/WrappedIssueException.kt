/*
 * Exception subtype that only carries the given throwable as cause.
 */
package app.exceptions

class WrappedIssueException(throwable: Throwable) : Exception(throwable)
