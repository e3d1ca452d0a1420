/*
 * Builds fakes as dynamic proxies. Answers match by method name alone, ignoring arguments and
 * overloads, and a null answer falls back to the result type's default; toString gives the
 * interface's simple name.
 */
package fakes

import java.lang.reflect.Proxy

/** An implementation of [T] that answers the named members and gives empty defaults to the rest. */
inline fun <reified T : Any> fake(vararg answers: Pair<String, () -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        byName[method.name]?.invoke() ?: when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            String::class.java -> ""
            List::class.java -> emptyList<Any>()
            else -> if (method.name == "toString") T::class.java.simpleName else null
        }
    } as T
}
