package utils

/** Objects are never frozen on the JVM, so there is nothing to guard against here. */
fun Any.ensureNeverFrozen() = Unit
