/*
 * A single-method contract: dispose() takes no arguments and returns nothing.
 */
package app.callbacks

interface Disposable {

  fun dispose()

}
