/*
 * A sealed tree of query conditions that renders to a query string with positional `$n`
 * placeholders and the matching argument list. Leaf criteria emit one comparison and take one
 * index per bound value. And and Or nodes render their children in order and pass one shared index
 * along, so numbering stays consecutive across the whole tree. Empty children are dropped, and
 * nested groups get parentheses. Every lateinit field must be set before rendering, or reading it
 * throws.
 */
package app.query

sealed class Criteria {

    // Renders the criteria as a query string with positional `$n` placeholders
    fun getCriteriaInfo(level: Int = 0, i: Int = 0) = render(level, i)

    /**
     * Rendered as an OR of equality tests on the field, not as an IN operator.
     */
    class InCriteria : Criteria() {
        lateinit var field: String
        lateinit var values: List<Any>
    }

    class EqualCriteria(val field: String, val value: Any) : Criteria()

    class NotEqualCriteria : Criteria() {
        lateinit var field: String
        lateinit var value: Any
    }

    class LessThanCriteria : Criteria() {
        lateinit var field: String
        lateinit var value: Any
    }

    class GreaterThanCriteria : Criteria() {
        lateinit var field: String
        lateinit var value: Any
    }

    class LessOrEqualCriteria : Criteria() {
        lateinit var field: String
        lateinit var value: Any
    }

    class GreaterOrEqualCriteria : Criteria() {
        lateinit var field: String
        lateinit var value: Any
    }

    class OrCriteria : Criteria() {
        lateinit var children: Array<Criteria>
    }

    class AndCriteria : Criteria() {
        lateinit var children: Array<Criteria>
    }

    class IsNullCriteria : Criteria() {
        lateinit var field: String
    }

    /**
     * Rendered as NOT over an OR of equality tests, so it matches rows equal to none of the
     * values.
     */
    class NotInCriteria(val field: String, val values: List<Any>) : Criteria()

    private fun render(level: Int, i: Int): RenderResult {
        /**
         * Each `i++` puts the current index into the string and leaves the next free one in `i`.
         * For example, EqualCriteria("a", 1) at i=0 gives "a = $0" with nextIndex 1 and values
         * [1].
         */
        var i = i
        return when (this) {
            is AndCriteria -> {
                val vals2 = mutableListOf<Any>()
                val sequence =
                    children.asSequence().map {
                        // Nested criteria continue numbering from the shared placeholder index
                        val result = it.render(level + 1, i)
                        // The sequence is lazy, so this update runs inside joinToString, which
                        // finishes before RenderResult reads `i`.
                        i = result.nextIndex
                        vals2.addAll(result.values)
                        result.string
                    }.filter { it.isNotEmpty() }.joinToString(" AND ")
                var string: String = sequence
                // Only the top level (level 0) stays bare. And(a = 1, b = 2) gives "a = $0 AND b =
                // $1" at the top, and "(a = $0 AND b = $1)" when nested.
                if (level != 0 && string.isNotEmpty()) {
                    string = "($string)"
                }
                RenderResult(string, i, vals2)
            }
            is OrCriteria -> {
                val vals2 = mutableListOf<Any>()
                val sequence =
                    children.asSequence().map {
                        val result = it.render(level + 1, i)
                        i = result.nextIndex
                        vals2.addAll(result.values)
                        result.string
                    }.filter { it.isNotEmpty() }.joinToString(" OR ")
                var string: String = sequence
                if (level != 0 && string.isNotEmpty()) {
                    string = "($string)"
                }
                RenderResult(string, i, vals2)
            }
            is InCriteria ->
                if (values.isNotEmpty()) {
                    // For field f with values [x, y] at i=0, this gives "(f = $0 OR f = $1)" and
                    // nextIndex 2; a single value is left unwrapped.
                    val sequence3 =
                        values.asSequence().map { "$field = $${i++}" }.joinToString(" OR ")
                    var string: String = sequence3
                    if (values.size > 1) {
                        string = "($string)"
                    }
                    RenderResult(string, i, values)
                } else {
                    // An empty list renders an empty string, which the parent's filter drops, and
                    // it uses no index.
                    RenderResult("", i, emptyList())
                }
            is NotInCriteria ->
                if (values.isNotEmpty()) {
                    val sequence3 =
                        values.asSequence().map { "$field = $${i++}" }.joinToString(" OR ")
                    var string: String = sequence3
                    // A single value gives "NOT f = $0"; several values give "NOT (f = $0 OR f =
                    // $1)".
                    string = if (values.size > 1) {
                        "NOT ($string)"
                    } else {
                        "NOT $string"
                    }
                    RenderResult(string, i, values)
                } else {
                    RenderResult("", i, emptyList())
                }
            is EqualCriteria -> RenderResult("$field = $${i++}", i, listOf(value))
            is NotEqualCriteria -> RenderResult("$field != $${i++}", i, listOf(value))
            is LessThanCriteria -> RenderResult("$field < $${i++}", i, listOf(value))
            is LessOrEqualCriteria -> RenderResult("$field <= $${i++}", i, listOf(value))
            is GreaterThanCriteria -> RenderResult("$field > $${i++}", i, listOf(value))
            is GreaterOrEqualCriteria -> RenderResult("$field >= $${i++}", i, listOf(value))
            is IsNullCriteria -> RenderResult("$field IS NULL", i, emptyList())
        }
    }
}
