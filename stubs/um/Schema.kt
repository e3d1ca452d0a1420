// Stand-in for Realm Kotlin's schema descriptions, under the names that the generated accessors in
// ThemeDbo, SocialDbo, CommercialDbo and RegistrationDbo call.
package um

import io.realm.kotlin.internal.interop.b0_2
import io.realm.kotlin.internal.interop.d_2
import io.realm.kotlin.internal.interop.h
import io.realm.kotlin.internal.interop.z_2
import kotlin.reflect.KClass

/** Builds a schema property. */
object e_2 {
    fun a(
        name: String, publicName: String, type: b0_2, collectionType: h, linkTarget: KClass<*>?, linkOriginProperty: String,
        isPrimaryKey: Boolean, isIndexed: Boolean, isFullTextIndexed: Boolean, isComputed: Boolean,
    ): z_2 = z_2(name, type, collectionType)
}

/** A class's primary-key property. */
class f_2 internal constructor(private val key: Long) {
    fun f(): Long = key
}

/** A schema class with its properties. */
class g_2(val classInfo: d_2, val properties: List<z_2>)
