package analytics3

interface AnalyticsEventListener {
    /**
     * The trigger is the entry point that raised the nag; the term is the product offered.
     */
    fun onNagShown(trigger: NagSource, term: ProductType)

    fun onNagError(trigger: NagSource, term: ProductType, errorCode: Int)

    fun onNagDismissed(trigger: NagSource)

    fun onNagClicked(trigger: NagSource, term: ProductType)
}
