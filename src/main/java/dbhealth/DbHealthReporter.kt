/*
 * Supplies the rows for two health reports: orphaned data and Realm statistics.
 */
package dbhealth

/** The developer screen's database health rows. */
interface DbHealthReporter {
    fun getOrphanedDataStats(): List<DbHealthRow>
    fun getRealmStats(): List<DbHealthRow>
}

