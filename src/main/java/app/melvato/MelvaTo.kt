package app.melvato

/**
 * Represents the outcome of a term mapping.
 *
 * Sealed class ensures exhaustiveness in when expressions.
 * Client must exhaustively handle all possible terms mapping outcomes.
 *
 */
sealed class MelvaTo {

    /**
     * Carries the app name and count alongside the mapped term, so callers can format the term for
     * that count.
     */
    data class Default(
        val appName: String,
        val count: Int,
        val mappedTerm: String,
    ) : MelvaTo()

    /**
     * State with no mapped term.
     */
    data object None : MelvaTo() {
        /**
         * Overridden so logs print "None" rather than the default data object text.
         */
        override fun toString() = "None"
    }
}
