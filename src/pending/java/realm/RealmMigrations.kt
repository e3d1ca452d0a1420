package realm

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import mm.c_2
import org.mongodb.kbson.BsonObjectId
import xm.a_2

class RealmMigrations : a_2 {

    override fun a(migrationContext: a_2.a_3) {
        // Both addOrderIndexMigrations and addAuthorMigration register callbacks for "AuthorDbo",
        // and this call order sets the order in which they are registered.
        addOrderIndexMigrations(migrationContext)
        addContentIdMigrations(migrationContext)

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

    private fun addAuthorMigration(migrationContext: a_2.a_3) {
        migrationContext.b("AuthorDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            val existingAuthorId: Long = oldObject.F("authorId", Long::class)
            val authorName: String = oldObject.F("name", String::class)

            // String.hashCode() is an Int, so the widened value always fits in an Int. Negating a
            // positive value therefore cannot overflow.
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

    private fun addOrderIndexMigrations(migrationContext: a_2.a_3) {
        // one counter shared by all three classes: selected objects get consecutive indexes, the rest -1
        var selectedEventNumber = -1L

        migrationContext.b("ConfigTopicDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            newObject?.set(
                "orderIndex",
                if (oldObject.F("isSelected", Boolean::class)) ++selectedEventNumber else -1L)
        }
        migrationContext.b("AuthorDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            newObject?.set(
                "orderIndex",
                if (oldObject.F("isSelected", Boolean::class)) ++selectedEventNumber else -1L)
        }
        migrationContext.b("TagDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            newObject?.set(
                "orderIndex",
                if (oldObject.F("isSelected", Boolean::class)) ++selectedEventNumber else -1L)
        }
    }

    /**
     * Each content class named here gets a new "id" value per object. The old value is never read.
     */
    private fun addContentIdMigrations(migrationContext: a_2.a_3) {
        migrationContext.b("EmbeddedContentDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            migrateEmbeddedContentId(oldObject, newObject)
        }
        migrationContext.b("GalleryContentDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            migrateGalleryContentId(oldObject, newObject)
        }
        migrationContext.b("FactboxContentDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            migrateFactboxContentId(oldObject, newObject)
        }
        migrationContext.b("PodcastContentDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            migratePodcastContentId(oldObject, newObject)
        }
        migrationContext.b("VideoContentDbo") { oldObject: c_2, newObject: DynamicMutableRealmObject? ->
            migrateVideoContentId(oldObject, newObject)
        }
    }

    private fun migrateVideoContentId(
        oldObject: c_2,
        newObject: DynamicMutableRealmObject?,
    ) {
        // A fresh BsonObjectId is generated for every object, so repeating the migration would
        // give different ids.
        newObject?.set("id", BsonObjectId())
    }

    private fun migrateEmbeddedContentId(
        oldObject: c_2,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migrateGalleryContentId(
        oldObject: c_2,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migrateFactboxContentId(
        oldObject: c_2,
        newObject: DynamicMutableRealmObject?,
    ) {
        newObject?.set("id", BsonObjectId())
    }

    private fun migratePodcastContentId(
        oldObject: c_2,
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
