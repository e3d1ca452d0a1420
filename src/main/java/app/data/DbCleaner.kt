package app.data

/** Removes stored data that nothing uses any more. */
interface DbCleaner {
    /** [forceRun] cleans even while the app is in use. */
    fun run(forceRun: Boolean)
}
