/*
 * A counter that can be incremented, reset or cleared, and that reports its count, size and
 * whether it is full.
 */
package app.data

interface ReadCounter {
    fun increment()
    fun getCount(): Int
    fun reset()
    fun isFull(): Boolean
    fun clear()
    fun getSize(): Int
}
