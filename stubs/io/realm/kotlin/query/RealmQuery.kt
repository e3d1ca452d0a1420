// Stand-in for Realm Kotlin's queries (io.realm.kotlin.query), over the in-memory Realm. A query
// string is a list of comparisons "path op value" joined by AND / OR (AND binds tighter): path is a
// property (by its persisted name), or properties joined by dots through linked objects; op is ==, !=, <, <=, >, >=;
// value is $n (the n-th argument), true, false, null, a number or a quoted string.
// TRUEPREDICATE matches every object. Results are read when find() runs.
package io.realm.kotlin.query

import io.realm.kotlin.Realm
import io.realm.kotlin.types.TypedRealmObject
import io.realm.kotlin.types.annotations.PersistedName
import kotlin.reflect.KClass

class RealmQuery<T : TypedRealmObject> internal constructor(
    private val realm: Realm,
    private val clazz: KClass<T>,
    private val filter: String,
    private val args: List<Any?>,
    private val distinctBy: List<String> = emptyList(),
    private val and: RealmQuery<T>? = null,
) {
    private val predicate = Predicate.parse(filter)

    /** Narrows this query with another filter. */
    fun query(filter: String, vararg arguments: Any?): RealmQuery<T> =
        RealmQuery(realm, clazz, filter, arguments.toList(), distinctBy, this)

    /** Keeps the first object of each distinct combination of the given properties. */
    fun distinct(property: String, vararg extraProperties: String): RealmQuery<T> =
        RealmQuery(realm, clazz, filter, args, listOf(property, *extraProperties), and)

    fun first(): RealmSingleQuery<T> = RealmSingleQuery { find().firstOrNull() }

    fun find(): RealmResults<T> = RealmResults(matching(realm.objectsOf(clazz)))

    private fun matching(candidates: List<T>): List<T> {
        val filtered = (and?.matching(candidates) ?: candidates).filter { predicate.matches(it, args) }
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

internal class Predicate private constructor(private val anyOf: List<List<Comparison>>) {

    fun matches(item: Any, args: List<Any?>): Boolean = anyOf.isEmpty() || anyOf.any { all -> all.all { it.matches(item, args) } }

    internal class Comparison(private val path: String, private val op: String, private val operand: String) {
        fun matches(item: Any, args: List<Any?>): Boolean {
            val left = read(item, path)
            val right = value(operand, args)
            if (op == "==") return same(left, right)
            if (op == "!=") return !same(left, right)
            if (left == null || right == null) return false
            val order = compare(left, right)
            return when (op) {
                "<" -> order < 0
                "<=" -> order <= 0
                ">" -> order > 0
                ">=" -> order >= 0
                else -> throw IllegalArgumentException("Unsupported operator $op")
            }
        }
    }

    companion object {
        private val COMPARISON = Regex("""^\s*([A-Za-z_][\w.]*)\s*(==|!=|<=|>=|<|>)\s*(.+?)\s*$""")

        fun parse(filter: String): Predicate {
            if (filter.isBlank() || filter.trim() == RealmQuery.ALL) return Predicate(emptyList())
            val groups = filter.split(Regex("""\s+(?:OR|or|\|\|)\s+""")).map { group ->
                group.split(Regex("""\s+(?:AND|and|&&)\s+""")).map { part ->
                    val match = COMPARISON.matchEntire(part) ?: throw IllegalArgumentException("Unsupported query: $filter")
                    Comparison(match.groupValues[1], match.groupValues[2], match.groupValues[3])
                }
            }
            return Predicate(groups)
        }

        /** The value at [path] on [item], following linked objects; null where a link is empty. */
        fun read(item: Any?, path: String): Any? =
            path.split('.').fold(item) { current, name -> current?.let { property(it, name) } }

        private fun property(target: Any, name: String): Any? {
            val field = Realm.persistedFields(target.javaClass)
                .firstOrNull { (it.getAnnotation(PersistedName::class.java)?.name ?: it.name) == name }
                ?: throw IllegalArgumentException("${target.javaClass.simpleName} has no property $name")
            return field.get(target)
        }

        private fun value(operand: String, args: List<Any?>): Any? = when {
            operand.startsWith("$") -> args[operand.substring(1).toInt()]
            operand == "true" -> true
            operand == "false" -> false
            operand == "null" -> null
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
