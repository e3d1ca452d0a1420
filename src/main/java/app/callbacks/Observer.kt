/*
 * Contravariant in T, so an Observer<Any> can stand wherever an Observer<String> is expected.
 */
package app.callbacks

interface Observer<in T> {

  fun onNext(value: T)

  fun onComplete()

}
