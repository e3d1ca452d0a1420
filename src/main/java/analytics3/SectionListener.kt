package analytics3

interface SectionListener {
    /**
     * Each callback receives the page screen type as a String.
     */
    fun onSectionOpened(pageScreenType: String)

    fun onSectionClosed(pageScreenType: String)

    fun onSectionChanged(pageScreenType: String)
}
