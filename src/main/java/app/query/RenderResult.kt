/*
 * Holds a rendered string, the next free placeholder index and the bound arguments in placeholder
 * order.
 */
package app.query

class RenderResult(val string: String, val nextIndex: Int, val values: List<Any>)
