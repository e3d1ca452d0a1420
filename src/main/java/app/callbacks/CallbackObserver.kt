/*
 * Adapts two optional lambdas to Observer; a null lambda turns that event into a no-op.
 */
package app.callbacks

internal class CallbackObserver<in T>(
  private val onCompleteCallback: (() -> Unit)?,
  private val onNextCallback: ((T) -> Unit)?
) : Observer<T> {

  override fun onComplete() {
    onCompleteCallback?.invoke()
  }

  override fun onNext(value: T) {
    onNextCallback?.invoke(value)
  }

}
