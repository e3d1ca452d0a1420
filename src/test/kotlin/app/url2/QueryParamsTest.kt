/*
 * Pins how query strings are parsed into a map and how utm parameters are joined back into a
 * query.
 */
package app.url2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class QueryParamsTest {

    @Test
    fun parseQueryDropsMalformedAndBlankPairsAndKeepsLastValue() {
        // From a=1&b=&c=3&flag&x=y=z&a=2: b has a blank value, flag has no =, and x=y=z has two,
        // so all three are dropped. a keeps its later value, 2.
        assertEquals(
            mapOf("a" to "2", "c" to "3"),
            QueryParams.parseQuery("a=1&b=&c=3&flag&x=y=z&a=2"),
        )
    }

    @Test
    fun buildUtmQueryKeepsOnlyUtmKeysInOrder() {
        val params = linkedMapOf("utm_medium" to "app", "id" to "7", "utm_source" to "share")
        // Only the utm keys are kept, in the map's iteration order, joined with the given
        // separator. A map with no utm keys gives null.
        assertEquals("utm_medium=app;utm_source=share", QueryParams.buildUtmQuery(params, ";"))
        assertNull(QueryParams.buildUtmQuery(mapOf("id" to "7"), "&"))
    }
}
