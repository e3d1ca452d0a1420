/*
 * Maps an embedded object holding one list of strings, entitlements, onto realm storage. While
 * realmReference is null the list lives in the backing field. Once v() stores a reference, H()
 * returns it and both accessors route through the managed list that y2_2.C returns. The companion
 * object supplies the class name, the one-entry field map, the EMBEDDED object type and the
 * schema, and f() yields a blank instance.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.BaseRealmObject as b_2
import io.realm.kotlin.types.EmbeddedRealmObject as d_2
import io.realm.kotlin.types.RealmAny as f_2
import io.realm.kotlin.types.RealmList as h
import io.realm.kotlin.types.BaseRealmObject as j_2
import kotlin.reflect.KMutableProperty1 as k_2
import kotlin.Pair as v_2
import io.realm.kotlin.internal.interop.b0_2
import io.realm.kotlin.internal.interop.d0_2
import java.util.LinkedHashMap
import io.realm.kotlin.UpdatePolicy as l_2
import om.e3_2
import om.h3_2
import om.m_2
import om.u2_2
import om.y2_2
import um.e_2
import um.g_2

public open class RegistrationDbo constructor() : d_2, e3_2 {

    /**
     * Null for an instance made by either constructor; only v() changes it, and every accessor
     * reads it through H().
     */
    private var realmReference: h3_2<RegistrationDbo>? = null

    // Reads and writes go through the managed list once the object is attached to a realm.
    public var entitlements: h<String> = io.realm.kotlin.ext.realmListOf<String>()
        get() {
            val reference = H()
            return if (reference == null) {
                field
            } else {
                val helper = y2_2.a
                val elementClass: kotlin.reflect.KClass<*> = String::class
                val elementCompanion = sm.d_2.a(elementClass)
                // The operator type follows the element class: with no companion lookup result it
                // is REALM_ANY for RealmAny and PRIMITIVE otherwise, an EMBEDDED companion gives
                // EMBEDDED_OBJECT, and any other companion gives REALM_OBJECT.
                val operatorType = if (elementCompanion == null) {
                    if (elementClass == f_2::class) m_2.REALM_ANY else m_2.PRIMITIVE
                } else if (elementCompanion.a() == bn.d_2.EMBEDDED) {
                    m_2.EMBEDDED_OBJECT
                } else {
                    m_2.REALM_OBJECT
                }
                // The setter repeats this call with the same arguments.
                y2_2.C(helper, reference, reference.Q("entitlements"), elementClass, operatorType, false, false, 48, null)
            }
        }
        set(value) {
            val reference = H()
            if (reference == null) {
                field = value
            } else {
                val helper = y2_2.a
                // ALL is the policy passed with the inserted elements, and the cache map starts
                // empty on every assignment.
                val updatePolicy = l_2.ALL
                val cache = LinkedHashMap<b_2, b_2>()
                val elementClass: kotlin.reflect.KClass<*> = String::class
                val elementCompanion = sm.d_2.a(elementClass)
                val operatorType = if (elementCompanion == null) {
                    if (elementClass == f_2::class) m_2.REALM_ANY else m_2.PRIMITIVE
                } else if (elementCompanion.a() == bn.d_2.EMBEDDED) {
                    m_2.EMBEDDED_OBJECT
                } else {
                    m_2.REALM_OBJECT
                }
                val managedList = y2_2.C(helper, reference, reference.Q("entitlements"), elementClass, operatorType, false, false, 48, null)
                // Assigning the same managed list to itself leaves it untouched.
                if (value !is om.u0_2<*> || !d0_2.a.U(managedList.K(), value.K())) {
                    // Clearing before inserting makes assignment replace the contents rather than
                    // append; if value were this same list, clearing first would empty the source,
                    // which is why the check above skips that case.
                    managedList.clear()
                    // Inserting at managedList.size, which is 0 right after clear(), writes the
                    // elements of value in their own order.
                    managedList.L().r(managedList.size, value, updatePolicy, cache)
                }
            }
        }

    override fun H(): h3_2<RegistrationDbo>? = realmReference

    override fun v(reference: h3_2<RegistrationDbo>?) {
        realmReference = reference
    }

    public constructor(
        entitlements: h<String>
    ) : this() {
        // Assignment goes through the setter, but realmReference is still null here, so the list
        // only lands in the backing field.
        this.entitlements = entitlements
    }

    /**
     * Equality, hashing and the text form are all delegated to the shared helper y2_2.a.
     */
    override fun equals(other: Any?): Boolean = y2_2.a.E(this, other)

    override fun hashCode(): Int = y2_2.a.F(this)

    override fun toString(): String = y2_2.a.G(this)

    public companion object : u2_2 {
        private var `class`: kotlin.reflect.KClass<RegistrationDbo> = RegistrationDbo::class

        private var className: String = "RegistrationDbo"

        @Suppress("UNCHECKED_CAST")
        private var fields: Map<String, v_2<kotlin.reflect.KClass<*>, k_2<j_2, Any>>> =
            mapOf("entitlements" to (String::class to (RegistrationDbo::entitlements as k_2<j_2, Any>)))

        // EMBEDDED matches the EmbeddedRealmObject supertype.
        private var objectType: bn.d_2 = bn.d_2.EMBEDDED

        private var mutableProperty: k_2<RegistrationDbo, Any>? = null

        override fun b(): Any {
            val classInfoFactory = io.realm.kotlin.internal.interop.d_2.i
            // The schema declares one property, entitlements, as a string list, mirroring the
            // single entry in fields.
            return g_2(classInfoFactory.a("RegistrationDbo", null, 1L, true, false), listOf(
                    e_2.a(
                        "entitlements",
                        "",
                        b0_2.RLM_PROPERTY_TYPE_STRING,
                        io.realm.kotlin.internal.interop.h.RLM_COLLECTION_TYPE_LIST,
                        null,
                        "",
                        false,
                        false,
                        false,
                        false
                    )))
        }

        override fun d(): kotlin.reflect.KClass<RegistrationDbo> = `class`

        override fun c(): String = className

        override fun e(): Map<String, v_2<kotlin.reflect.KClass<*>, k_2<j_2, Any>>> = fields

        override fun a(): bn.d_2 = objectType

        override fun g(): k_2<RegistrationDbo, Any>? = mutableProperty

        override fun f(): Any {
            // A blank instance with an empty list and no reference.
            return RegistrationDbo()
        }
    }
}
