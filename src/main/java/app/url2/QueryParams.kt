/*
 * Parses query strings into maps and rebuilds a query string from the UTM parameters only.
 */
package app.url2

object QueryParams {

    fun parseQuery(queryString: String, separator: String = "&"): Map<String, String> {
        // For example, "a=1&b=&c=2=3&d= x " yields a=1 and d=x. The value b is blank and c
        // contains two equals signs, so both are dropped, and a later duplicate key overwrites an
        // earlier one.
        return queryString.split(separator)
            .map { pairString -> pairString.split("=") }
            .filter { pairList -> pairList.size == 2 }
            .map { pairList -> Pair(pairList[0], pairList[1].trim()) }
            .filterNot { (_, value) -> value.isBlank() }
            .toMap()
    }

    fun buildUtmQuery(paramsMap: Map<String, String>, separator: String): String? {
        val utmParamsMap = mutableMapOf<String, String>()

        paramsMap.entries.forEach {
            val utms = listOf("utm_source", "utm_medium", "utm_campaign")

            if (utms.contains(it.key)) {
                utmParamsMap[it.key] = it.value
            }
        }

        // Returns null, not an empty string, when no UTM key is present.
        if (utmParamsMap.isEmpty()) {
            return null
        }

        return utmParamsMap
            .toList()
            .joinToString(separator) { (key, value) -> "$key=$value" }
    }
}
