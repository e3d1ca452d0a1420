/*
 * Realm automatic schema migration that runs every step in a fixed order on each call, with no
 * version checks. Each step enumerates the old and new object pairs of one class. The new object
 * may be null, and then the write is skipped. The steps give selected topics, authors and tags an
 * `orderIndex` from one shared counter. They give each object of five content classes a fresh
 * `BsonObjectId`, and they negate author ids that equal the positive hash of the author's name.
 */
package realm

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import org.mongodb.kbson.BsonObjectId
import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmMigrations : AutomaticSchemaMigration {

    /**
     * `AuthorDbo` is enumerated twice, once for `orderIndex` and once for `authorId`, and the two
     * passes touch different fields.
     */
    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        addOrderIndexMigrations(migrationContext)
        addContentIdMigrations(migrationContext)

        // These calls and the later empty steps leave the data unchanged.
        firstEmptyMigration()
        secondEmptyMigration()
        thirdEmptyMigration()
        fourthEmptyMigration()

        fifthEmptyMigration()
        addAuthorMigration(migrationContext)
        sixthEmptyMigration()
        seventhEmptyMigration()
        eighthEmptyMigration()
    }

    private fun fifthEmptyMigration() {
        // empty migration step
    }

    /**
     * Example: the name hashes to 12345 and the stored id is 12345, so the id becomes -12345. A
     * later run compares -12345 with 12345 and skips the author, so repeated runs change nothing
     * further.
     */
    private fun addAuthorMigration(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        migrationContext.enumerate("AuthorDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            val existingAuthorId: Long = oldObject.getValue("authorId", Long::class)
            val authorName: String = oldObject.getValue("name", String::class)

            // The Int hash is widened to Long before negation.
            val newAuthorId = authorName.hashCode().toLong()

            // only authors whose id still equals the positive hash code of their name are changed;
            // an empty name hashes to 0 and is skipped
            if (existingAuthorId == newAuthorId && newAuthorId > 0) {
                // store the negated hash code as the author id
                newObject?.set("authorId", newAuthorId * -1)
            }
        }
    }

    private fun sixthEmptyMigration() {
        // empty migration step
    }

    private fun seventhEmptyMigration() {
        // empty migration step
    }

    private fun eighthEmptyMigration() {
        // empty migration step
    }

    /**
     * Classes are counted in the order topics, authors, tags. Example: selected topics A and B,
     * selected author C and an unselected tag D get 0, 1, 2 and -1.
     */
    private fun addOrderIndexMigrations(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        // one counter shared by all three classes: selected objects get consecutive indexes, the rest -1
        var selectedEventNumber = -1L

        migrationContext.enumerate("ConfigTopicDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            newObject?.set(
                "orderIndex",
                if (oldObject.getValue("isSelected", Boolean::class)) ++selectedEventNumber else -1L)
        }
        migrationContext.enumerate("AuthorDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            newObject?.set(
                "orderIndex",
                if (oldObject.getValue("isSelected", Boolean::class)) ++selectedEventNumber else -1L)
        }
        migrationContext.enumerate("TagDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            newObject?.set(
                "orderIndex",
                if (oldObject.getValue("isSelected", Boolean::class)) ++selectedEventNumber else -1L)
        }
    }

    /**
     * Each run writes a new random id into every object of these five classes, replacing whatever
     * id was stored before.
     */
    private fun addContentIdMigrations(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        migrationContext.enumerate("EmbeddedContentDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            migrateEmbeddedContentId(oldObject, newObject)
        }
        migrationContext.enumerate("GalleryContentDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            migrateGalleryContentId(oldObject, newObject)
        }
        migrationContext.enumerate("FactboxContentDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            migrateFactboxContentId(oldObject, newObject)
        }
        migrationContext.enumerate("PodcastContentDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            migratePodcastContentId(oldObject, newObject)
        }
        migrationContext.enumerate("VideoContentDbo") { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            migrateVideoContentId(oldObject, newObject)
        }
    }

    /**
     * Like the other four id helpers, the new id never depends on the old object.
     */
    private fun migrateVideoContentId(
        oldObject: DynamicRealmObject,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migrateEmbeddedContentId(
        oldObject: DynamicRealmObject,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migrateGalleryContentId(
        oldObject: DynamicRealmObject,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migrateFactboxContentId(
        oldObject: DynamicRealmObject,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migratePodcastContentId(
        oldObject: DynamicRealmObject,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun firstEmptyMigration() {
        // empty migration step
    }

    private fun secondEmptyMigration() {
        // empty migration step
    }

    private fun thirdEmptyMigration() {
        // empty migration step
    }

    private fun fourthEmptyMigration() {
        // empty migration step
    }
}
