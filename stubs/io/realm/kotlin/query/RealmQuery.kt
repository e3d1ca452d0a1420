// Stand-in for Realm Kotlin's queries (io.realm.kotlin.query), over the in-memory Realm. A query
// string is comparisons "[ANY] path op value" (op: = or ==, !=, <, <=, >, >=; or "path IS [NOT] NULL")
// combined with NOT, AND, OR (in that order of binding) and parentheses. A path is a property,
// properties joined by dots through linked objects and lists (matching when any element does), or
// @links.@count (how many stored objects link to this one). A value is $n (the n-th argument), true, false, null, a number
// or a quoted string. TRUEPREDICATE / FALSEPREDICATE match every / no object. Results are read when
// find() runs.
package io.realm.kotlin.query

import io.realm.kotlin.Realm
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class RealmQuery<T : TypedRealmObject> internal constructor(
    private val realm: Realm,
    private val clazz: KClass<T>,
    private val filter: String,
    private val args: List<Any?>,
    private val distinctBy: List<String> = emptyList(),
) {
    private val predicate = Predicate.parse(filter)

    /** Keeps the first object of each distinct combination of the given properties. */
    fun distinct(property: String, vararg extraProperties: String): RealmQuery<T> =
        RealmQuery(realm, clazz, filter, args, listOf(property, *extraProperties))

    fun first(): RealmSingleQuery<T> = RealmSingleQuery { find().firstOrNull() }

    fun find(): RealmResults<T> = RealmResults(matching(realm.objectsOf(clazz)))

    private fun matching(candidates: List<T>): List<T> {
        val filtered = candidates.filter { predicate.matches(it, args) }
        if (distinctBy.isEmpty()) return filtered
        val seen = HashSet<List<Any?>>()
        return filtered.filter { item -> seen.add(distinctBy.map { Predicate.read(item, it) }) }
    }

    companion object {
        const val ALL = "TRUEPREDICATE"
    }
}

/** A query for at most one object. */
class RealmSingleQuery<T> internal constructor(private val lookup: () -> T?) {
    fun find(): T? = lookup()
}

/** The objects a query found, in the order they were stored. */
class RealmResults<T> internal constructor(private val items: List<T>) : List<T> by items {
    override fun toString(): String = items.toString()
}

internal class Predicate private constructor(private val root: Node?) {

    fun matches(item: Any, args: List<Any?>): Boolean = root?.matches(item, args) ?: true

    internal interface Node {
        fun matches(item: Any, args: List<Any?>): Boolean
    }

    private class Or(val parts: List<Node>) : Node {
        override fun matches(item: Any, args: List<Any?>) = parts.any { it.matches(item, args) }
    }

    private class And(val parts: List<Node>) : Node {
        override fun matches(item: Any, args: List<Any?>) = parts.all { it.matches(item, args) }
    }

    private class Not(val part: Node) : Node {
        override fun matches(item: Any, args: List<Any?>) = !part.matches(item, args)
    }

    private class Constant(val value: Boolean) : Node {
        override fun matches(item: Any, args: List<Any?>) = value
    }

    private class Comparison(private val path: String, private val op: String, private val operand: String?) : Node {
        override fun matches(item: Any, args: List<Any?>): Boolean {
            val right = operand?.let { value(it, args) }
            return when (val left = read(item, path)) {
                is Many -> left.values.any { test(it, right) }
                else -> test(left, right)
            }
        }

        private fun test(left: Any?, right: Any?): Boolean {
            if (op == "==") return same(left, right)
            if (op == "!=") return !same(left, right)
            if (left == null || right == null) return false
            val order = compare(left, right)
            // Operators such as CONTAINS, BEGINSWITH or LIKE are accepted by Realm Query Language
            // but fail differently here: they parse as a comparison and throw
            // IllegalArgumentException only when find() tests an object, so nothing is thrown when
            // no object is stored.
            return when (op) {
                "<" -> order < 0
                "<=" -> order <= 0
                ">" -> order > 0
                ">=" -> order >= 0
                else -> throw IllegalArgumentException("Unsupported operator $op")
            }
        }
    }

    /** Recursive descent over: or := and (OR and)*, and := unary (AND unary)*, unary := NOT unary | ( or ) | comparison. */
    private class Parser(private val text: String) {
        private val tokens = TOKEN.findAll(text).map { it.value }.toList()
        private var at = 0

        fun parse(): Node = or().also { if (at < tokens.size) fail() }

        private fun peek(): String? = tokens.getOrNull(at)
        private fun next(): String = tokens.getOrNull(at++) ?: fail()
        private fun accept(vararg words: String): Boolean =
            (peek()?.let { p -> words.any { it.equals(p, ignoreCase = true) } } == true).also { if (it) at++ }

        private fun or(): Node {
            val parts = mutableListOf(and())
            while (accept("OR", "||")) parts += and()
            return if (parts.size == 1) parts[0] else Or(parts)
        }

        private fun and(): Node {
            val parts = mutableListOf(unary())
            while (accept("AND", "&&")) parts += unary()
            return if (parts.size == 1) parts[0] else And(parts)
        }

        private fun unary(): Node = when {
            accept("NOT", "!") -> Not(unary())
            accept("(") -> or().also { if (next() != ")") fail() }
            accept("TRUEPREDICATE") -> Constant(true)
            accept("FALSEPREDICATE") -> Constant(false)
            else -> comparison()
        }

        private fun comparison(): Node {
            // Only ANY is taken here. ALL and NONE, which Realm Query Language also accepts, are
            // read as the path, so such a query is misparsed or rejected.
            accept("ANY")
            val path = next()
            if (accept("IS")) {
                val negated = accept("NOT")
                if (!accept("NULL")) fail()
                return Comparison(path, if (negated) "!=" else "==", null)
            }
            val op = when (val symbol = next()) { "=" -> "=="; "<>" -> "!="; else -> symbol }
            return Comparison(path, op, next())
        }

        private fun fail(): Nothing = throw IllegalArgumentException("Unsupported query: $text")
    }

    companion object {
        private val TOKEN = Regex(""""[^"]*"|'[^']*'|==|!=|<>|<=|>=|&&|\|\||[()<>=!]|[^\s()<>=!]+""")

        fun parse(filter: String): Predicate =
            if (filter.isBlank()) Predicate(null) else Predicate(Parser(filter).parse())

        /** The values found through a list, any of which may match. */
        private class Many(val values: List<Any?>)

        /**
         * The value at [path] on [item], following linked objects (null where a link is empty) and
         * lists (giving the values of all their elements).
         */
        fun read(item: Any?, path: String): Any? {
            if (path == "@links.@count") return item?.let { Realm.linkCount(it) }
            return path.split('.').fold(item) { current, name ->
                when (current) {
                    null -> null
                    is Many -> Many(current.values.flatMap { element -> element?.let { flatten(property(it, name)) }.orEmpty() })
                    is Collection<*> -> Many(current.flatMap { element -> element?.let { flatten(property(it, name)) }.orEmpty() })
                    else -> property(current, name)
                }
            }.let { if (it is Collection<*> && it !is Many) Many(it.toList()) else it }
        }

        private fun flatten(value: Any?): List<Any?> = if (value is Collection<*>) value.toList() else listOf(value)

        private fun property(target: Any, name: String): Any? {
            val field = Realm.persistedFields(target.javaClass).firstOrNull { it.name == name }
                ?: throw IllegalArgumentException("${target.javaClass.simpleName} has no property $name")
            return field.get(target)
        }

        private fun value(operand: String, args: List<Any?>): Any? = when {
            operand.startsWith("$") -> args[operand.substring(1).toInt()]
            operand.equals("true", ignoreCase = true) -> true
            operand.equals("false", ignoreCase = true) -> false
            // Only null is read as the null literal. nil is a null literal in Realm Query
            // Language, but here it throws IllegalArgumentException as soon as an object is
            // tested.
            operand.equals("null", ignoreCase = true) -> null
            operand.length >= 2 && (operand.first() == '"' || operand.first() == '\'') -> operand.substring(1, operand.length - 1)
            else -> operand.toLongOrNull() ?: operand.toDoubleOrNull() ?: throw IllegalArgumentException("Unsupported value $operand")
        }

        private fun same(left: Any?, right: Any?): Boolean =
            if (left is Number && right is Number) left.toDouble() == right.toDouble() else left == right

        @Suppress("UNCHECKED_CAST")
        private fun compare(left: Any, right: Any): Int =
            if (left is Number && right is Number) left.toDouble().compareTo(right.toDouble())
            else (left as Comparable<Any>).compareTo(right)
    }
}
