/*
 * Maps an embedded object with a single string, whatsAppGroupURL, onto realm storage. An
 * unattached instance keeps the value in its backing field. One whose reference has been set
 * through v() reads a transport value from the realm and writes through y2_2.a.H. The companion
 * object describes the schema and creates blank instances through f().
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject as d_2
import io.realm.kotlin.types.BaseRealmObject as j_2
import kotlin.reflect.KMutableProperty1 as k_2
import kotlin.Pair as v_2
import io.realm.kotlin.internal.interop.a0_2
import io.realm.kotlin.internal.interop.b0_2
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.h
import io.realm.kotlin.internal.interop.m0_2
import io.realm.kotlin.internal.interop.m_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.x0_2
import om.e3_2
import om.h3_2
import om.u2_2
import om.y2_2
import um.e_2
import um.g_2

public open class SocialDbo constructor() : d_2, e3_2 {

    /**
     * Only v() assigns this; H() hands it to both accessors, and null means the backing field is
     * in use.
     */
    private var realmReference: h3_2<SocialDbo>? = null

    // Reads and writes go through the realm once the object is attached to one.
    public var whatsAppGroupURL: String = ""
        get() {
            val reference = H()
            return if (reference == null) {
                field
            } else {
                val allocator = m_2.a
                val propertyKey = reference.Q("whatsAppGroupURL").f()
                val transportValue = d0_2.a.g0(allocator, reference.c(), propertyKey)
                // The value's type tag is compared with the null tag; a null tag gives null, and
                // any other is unpacked as a string.
                val nonNullValue = when (transportValue.l() == x0_2.RLM_TYPE_NULL.b()) {
                    true -> null
                    false -> transportValue
                }
                (if (nonNullValue != null) m0_2.a(nonNullValue).f().j() else null) as String
            }
        }
        set(value) {
            val reference = H()
            if (reference == null) {
                field = value
            } else {
                reference.j()
                val propertyKey = reference.Q("whatsAppGroupURL").f()
                val classMetadata = reference.L()
                val primaryKeyProperty = classMetadata.g()
                // primaryKey stays null when the class metadata has no primary key property, and
                // then the check below is skipped.
                val primaryKey = if (primaryKeyProperty != null) a0_2.a(primaryKeyProperty.f()) else null
                // The primary key of a managed object cannot be changed.
                if (primaryKey != null && a0_2.c(propertyKey, primaryKey)) {
                    val name = classMetadata.e(primaryKey.g())!!.name
                    // The message pairs reference.J() with the primary key property's name taken
                    // from the metadata.
                    throw IllegalArgumentException("Cannot update primary key property '${reference.J()}.$name'")
                }
                // A fresh allocator is made for each write; allocator.c() runs only after y2_2.a.H
                // has taken the converted value.
                val allocator: io.realm.kotlin.internal.interop.v_2 = n_2()
                y2_2.a.H(reference, propertyKey, allocator.d(value))
                allocator.c()
            }
        }

    override fun H(): h3_2<SocialDbo>? = realmReference

    override fun v(reference: h3_2<SocialDbo>?) {
        realmReference = reference
    }

    public constructor(
        whatsAppGroupURL: String
    ) : this() {
        // The setter sees no reference during construction, so the URL goes into the backing
        // field.
        this.whatsAppGroupURL = whatsAppGroupURL
    }

    override fun equals(other: Any?): Boolean = y2_2.a.E(this, other)

    override fun hashCode(): Int = y2_2.a.F(this)

    override fun toString(): String = y2_2.a.G(this)

    public companion object : u2_2 {
        private var `class`: kotlin.reflect.KClass<SocialDbo> = SocialDbo::class

        private var className: String = "SocialDbo"

        @Suppress("UNCHECKED_CAST")
        private var fields: Map<String, v_2<kotlin.reflect.KClass<*>, k_2<j_2, Any>>> =
            mapOf("whatsAppGroupURL" to (String::class to (SocialDbo::whatsAppGroupURL as k_2<j_2, Any>)))

        // EMBEDDED matches the EmbeddedRealmObject supertype.
        private var objectType: bn.d_2 = bn.d_2.EMBEDDED

        private var mutableProperty: k_2<SocialDbo, Any>? = null

        override fun b(): Any {
            val classInfoFactory = io.realm.kotlin.internal.interop.d_2.i
            // The schema lists one property, a plain string with collection type NONE, under the
            // same name as the fields entry.
            return g_2(classInfoFactory.a("SocialDbo", null, 1L, true, false), listOf(
                    e_2.a(
                        "whatsAppGroupURL",
                        "",
                        b0_2.RLM_PROPERTY_TYPE_STRING,
                        h.RLM_COLLECTION_TYPE_NONE,
                        null,
                        "",
                        false,
                        false,
                        false,
                        false
                    )))
        }

        override fun d(): kotlin.reflect.KClass<SocialDbo> = `class`

        override fun c(): String = className

        override fun e(): Map<String, v_2<kotlin.reflect.KClass<*>, k_2<j_2, Any>>> = fields

        override fun a(): bn.d_2 = objectType

        override fun g(): k_2<SocialDbo, Any>? = mutableProperty

        override fun f(): Any {
            return SocialDbo()
        }
    }
}
