/*
 * Writes authors and tags at schema version 1, then reopens the same file at version 2 so that
 * RealmMigrations runs. It checks the order indexes and author ids the migration leaves.
 */
package realm

import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.tag.TagDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test

class RealmMigrationsTest {

    private fun configuration(version: Long) =
        RealmConfiguration.Builder(setOf(AuthorDbo::class, TagDbo::class))
            .name("migrations-test.realm").schemaVersion(version).migration(RealmMigrations()).build()

    @Test
    fun migrationIndexesSelectedObjectsAcrossClassesAndNegatesNameHashedAuthorIds() {
        // The check makes sure the negated id is negative and so differs from the stored one.
        val hashedName = "Ann Lee".also { check(it.hashCode() > 0) }
        Realm.open(configuration(1)).writeBlocking {
            copyToRealm(AuthorDbo().apply { authorId = hashedName.hashCode().toLong(); name = hashedName; isSelected = true })
            copyToRealm(AuthorDbo().apply { authorId = 5; name = "Bob"; orderIndex = 3 })
            copyToRealm(TagDbo().apply { tagId = "7"; isSelected = true })
        }

        val realm = Realm.open(configuration(2))

        val authors = realm.query(AuthorDbo::class).find().map { Triple(it.name, it.authorId, it.orderIndex) }
        // Selected objects get indexes 0 then 1 across both classes, starting with the author, and
        // unselected ones get -1. Only the author whose id is its name's hash has that id negated,
        // so Bob keeps 5.
        assertEquals(listOf(Triple(hashedName, -hashedName.hashCode().toLong(), 0L), Triple("Bob", 5L, -1L)), authors)
        assertEquals(1L, realm.query(TagDbo::class).first().find()?.orderIndex)
    }
}
