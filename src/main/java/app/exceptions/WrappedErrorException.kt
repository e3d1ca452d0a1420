/*
 * Plain Exception holding the given throwable as its cause, nothing else.
 */
package app.exceptions

class WrappedErrorException(throwable: Throwable) : Exception(throwable)
