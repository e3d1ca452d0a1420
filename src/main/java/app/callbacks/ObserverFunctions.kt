/*
 * Builds an Observer from optional lambdas; any omitted one becomes a no-op.
 */
package app.callbacks

fun <T> createObserver(
  onComplete: (() -> Unit)? = null,
  onNext: ((T) -> Unit)? = null
): Observer<T> {
  return CallbackObserver(
    onCompleteCallback = onComplete,
    onNextCallback = onNext
  )
}
