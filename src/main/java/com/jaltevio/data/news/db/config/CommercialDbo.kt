/*
 * Defines a Realm embedded model, `CommercialDbo`, with one optional link to a nested embedded
 * `AdvertisingFeatureDbo` that holds two strings. Each property works in one of two modes. While
 * `H()` returns null, because `v` has not attached a reference, reads and writes use a private
 * backing field. Once a reference is attached, the accessors look up the property by its name
 * string through `Q` and read or write the stored value through the interop calls. Each companion
 * object exposes fixed metadata: the object type, the class name, the `KClass`, a map from
 * property name to class and accessor, a no-argument factory, and a schema built in `b()`.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.BaseRealmObject as b_2
import io.realm.kotlin.types.EmbeddedRealmObject as d_2
import io.realm.kotlin.types.BaseRealmObject as j_2

import io.realm.kotlin.internal.interop.a0_2
import io.realm.kotlin.internal.interop.b0_2
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.g0_2
import io.realm.kotlin.internal.interop.h
import io.realm.kotlin.internal.interop.m0_2
import io.realm.kotlin.internal.interop.m_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.v_2
import io.realm.kotlin.internal.interop.x0_2
import io.realm.kotlin.internal.interop.z_2

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

import io.realm.kotlin.UpdatePolicy as l_2

import om.e3_2
import om.h3_2
import om.k3_2
import om.u2_2
import om.y2_2

import um.e_2
import um.f_2
import um.g_2

public open class CommercialDbo : d_2, e3_2 {

    /**
     * Starts as null and changes only through `v`, so a new instance keeps its data in the local
     * backing fields until a reference is attached.
     */
    private var realmObjectReference: h3_2<CommercialDbo>? = null

    /**
     * Read and written only while no reference is attached; once one is, the accessors ignore this
     * field.
     */
    private var advertisingFeatureValue: CommercialDbo.AdvertisingFeatureDbo? = null

    public var advertisingFeature: CommercialDbo.AdvertisingFeatureDbo?
        get() {
            // The result of `H()` picks the path: null means the local field, anything else means
            // the stored value.
            val reference: h3_2<CommercialDbo>? = H()
            if (reference == null) {
                return advertisingFeatureValue
            } else {
                val helper: y2_2 = y2_2.a
                reference.j()
                val listPropertyReference = reference.Q("advertisingFeature").f()
                val allocator: m_2 = m_2.a
                val interop: d0_2 = d0_2.a
                // The value's type tag is checked against `RLM_TYPE_NULL` first, so an unset link
                // returns null without trying to build an object.
                if (interop.g0(allocator, reference.c(), listPropertyReference).l() == x0_2.RLM_TYPE_NULL.b()) {
                    return null
                }
                // A non-null value is read again and turned into an `AdvertisingFeatureDbo`
                // through `k3_2.f`, using the same reference's `K()` and `M()` results.
                return k3_2.f(g0_2.e(interop.g0(allocator, reference.c(), listPropertyReference)), CommercialDbo.AdvertisingFeatureDbo::class, reference.K(), reference.M()) as CommercialDbo.AdvertisingFeatureDbo?
            }
        }
        set(`value`) {
            val reference: h3_2<CommercialDbo>? = H()
            if (reference == null) {
                advertisingFeatureValue = `value`
            } else {
                val helper: y2_2 = y2_2.a
                // A fresh cache map is made for each assignment and passed with the `ALL` policy
                // to `helper.d`, so nothing carries over between two assignments.
                val updatePolicy: l_2 = l_2.ALL
                val cache = LinkedHashMap<b_2, b_2>()
                reference.j()
                val listPropertyReference = reference.Q("advertisingFeature").f()
                if (`value` != null) {
                    // For a non-null value, the object returned by `k3_2.g` for this property's
                    // `h1` result is passed to `helper.d` together with the assigned value.
                    helper.d(k3_2.g(d0_2.a.h1(reference.c(), listPropertyReference), `value`::class, reference.K(), reference.M()), `value`, updatePolicy, cache)
                } else {
                    // Assigning null writes the value from `allocator.i()` through `helper.H`, and
                    // `allocator.c()` is called only after that write.
                    val allocator = n_2()
                    helper.H(reference, listPropertyReference, allocator.i())
                    allocator.c()
                }
            }
        }

    public override fun H(): h3_2<CommercialDbo>? {
        return realmObjectReference
    }

    public override fun v(reference: h3_2<CommercialDbo>?) {
        realmObjectReference = reference
    }

    /**
     * Equality, hash and text all go through `y2_2.a`, whether or not the instance has a reference
     * attached.
     */
    public override fun equals(other: Any?): Boolean {
        return y2_2.a.E(this, other)
    }

    public override fun hashCode(): Int {
        return y2_2.a.F(this)
    }

    public override fun toString(): String {
        return y2_2.a.G(this)
    }

    public companion object : u2_2 {

        /**
         * `EMBEDDED` agrees with the `EmbeddedRealmObject` supertype declared on the class.
         */
        private var objectType: bn.d_2 = bn.d_2.EMBEDDED

        private var className: String = "CommercialDbo"

        private var modelClass: KClass<CommercialDbo> = CommercialDbo::class

        /**
         * The key must match the string passed to `Q` in the accessor, and the class given must be
         * the link target used in `b()`.
         */
        private var propertyMappings: Map<String, Pair<KClass<*>, KMutableProperty1<j_2, Any?>>> = mapOf(
            Pair("advertisingFeature", Pair(CommercialDbo.AdvertisingFeatureDbo::class, CommercialDbo::advertisingFeature as KMutableProperty1<j_2, Any?>))
        )

        /**
         * Left null, so `g()` returns null for this class.
         */
        private var objectCompanion: KMutableProperty1<CommercialDbo, Any?>? = null

        public override fun a(): bn.d_2 {
            return objectType
        }

        public override fun c(): String {
            return className
        }

        public override fun d(): KClass<CommercialDbo> {
            return modelClass
        }

        public override fun e(): Map<String, Pair<KClass<*>, KMutableProperty1<j_2, Any?>>> {
            return propertyMappings
        }

        /**
         * Returns an instance whose reference is null, so its property starts in local mode.
         */
        public override fun f(): Any {
            return CommercialDbo()
        }

        public override fun g(): KMutableProperty1<CommercialDbo, Any?>? {
            return objectCompanion
        }

        public override fun b(): Any {
            val classInfo: io.realm.kotlin.internal.interop.d_2 = io.realm.kotlin.internal.interop.d_2.i.a("CommercialDbo", null, 1L, true, false)
            // Declares `advertisingFeature` as a single object link, not a collection, whose
            // target is `AdvertisingFeatureDbo`.
            val properties: MutableList<z_2> = mutableListOf(e_2.a("advertisingFeature", "", b0_2.RLM_PROPERTY_TYPE_OBJECT, h.RLM_COLLECTION_TYPE_NONE, CommercialDbo.AdvertisingFeatureDbo::class, "", true, false, false, false))
            return g_2(classInfo, properties)
        }
    }

    public open class AdvertisingFeatureDbo : d_2, e3_2 {

        /**
         * Has no initializer here; the no-argument constructor sets it to null.
         */
        private var realmObjectReference: h3_2<CommercialDbo.AdvertisingFeatureDbo>?

        private var companyNameValue: String

        /**
         * Both string fields start as `""`, so the getters of an instance with no reference return
         * `""`, never null.
         */
        private var companyImageUrlValue: String

        /**
         * The type is `String?`, but the setter rejects null, so the getter returns null only when
         * the stored value has the null tag.
         */
        public var companyName: String?
            get() {
                val reference: h3_2<CommercialDbo.AdvertisingFeatureDbo>? = H()
                if (reference == null) {
                    return companyNameValue
                } else {
                    val helper: y2_2 = y2_2.a
                    val allocator: m_2 = m_2.a
                    val listPropertyReference = reference.Q("companyName").f()
                    val transport: realm_value_t = d0_2.a.g0(allocator, reference.c(), listPropertyReference)
                    val match: realm_value_t? = (if (transport.l() == x0_2.RLM_TYPE_NULL.b()) (null as realm_value_t?) else transport)
                    if (match != null) {
                        // A value that is not null is turned into a `String` through
                        // `m0_2.a(match).f().j()`.
                        return m0_2.a(match).f().j()
                    } else {
                        return null
                    }
                }
            }
            set(`value`) {
                // Null is rejected before anything else, as for a non-null parameter
                `value`!!
                val reference: h3_2<CommercialDbo.AdvertisingFeatureDbo>? = H()
                if (reference == null) {
                    companyNameValue = `value`
                } else {
                    val helper: y2_2 = y2_2.a
                    reference.j()
                    val listPropertyReference = reference.Q("companyName").f()
                    val classMetadata = reference.L()
                    // When the class metadata names a primary-key property, its key is compared
                    // with this property's key. On a match the setter throws
                    // `IllegalArgumentException` with the class and key name, and nothing is
                    // written.
                    val primaryKeyProperty: f_2? = classMetadata.g()
                    var targetColumn: a0_2? = null
                    if (primaryKeyProperty != null) {
                        targetColumn = a0_2.a(primaryKeyProperty.f())
                    }
                    if (targetColumn != null && a0_2.c(listPropertyReference, targetColumn)) {
                        val primaryKeyName = classMetadata.e(targetColumn.g())!!.name
                        throw IllegalArgumentException("Cannot update primary key property '" + reference.J() + '.' + primaryKeyName + "'")
                    } else {
                        // `updatePolicy` is never passed to the write below.
                        val updatePolicy: l_2 = l_2.ERROR
                        val allocator: v_2 = n_2()
                        // The value from `allocator.d(value)` is written through `helper.H`, and
                        // `allocator.c()` is called only after the write.
                        helper.H(reference, listPropertyReference, allocator.d(`value`))
                        allocator.c()
                    }
                }
            }

        /**
         * Works the same way as `companyName`, using its own property name and backing field.
         */
        public var companyImageUrl: String?
            get() {
                val reference: h3_2<CommercialDbo.AdvertisingFeatureDbo>? = H()
                if (reference == null) {
                    return companyImageUrlValue
                } else {
                    val helper: y2_2 = y2_2.a
                    val allocator: m_2 = m_2.a
                    val listPropertyReference = reference.Q("companyImageUrl").f()
                    val transport: realm_value_t = d0_2.a.g0(allocator, reference.c(), listPropertyReference)
                    val match: realm_value_t? = (if (transport.l() == x0_2.RLM_TYPE_NULL.b()) (null as realm_value_t?) else transport)
                    if (match != null) {
                        return m0_2.a(match).f().j()
                    } else {
                        return null
                    }
                }
            }
            set(`value`) {
                // Null is rejected before anything else, as for a non-null parameter
                `value`!!
                val reference: h3_2<CommercialDbo.AdvertisingFeatureDbo>? = H()
                if (reference == null) {
                    companyImageUrlValue = `value`
                } else {
                    val helper: y2_2 = y2_2.a
                    reference.j()
                    val listPropertyReference = reference.Q("companyImageUrl").f()
                    val classMetadata = reference.L()
                    val primaryKeyProperty: f_2? = classMetadata.g()
                    var targetColumn: a0_2? = null
                    if (primaryKeyProperty != null) {
                        targetColumn = a0_2.a(primaryKeyProperty.f())
                    }
                    // The same primary-key check as in `companyName`: a match throws before any
                    // write.
                    if (targetColumn != null && a0_2.c(listPropertyReference, targetColumn)) {
                        val primaryKeyName = classMetadata.e(targetColumn.g())!!.name
                        throw IllegalArgumentException("Cannot update primary key property '" + reference.J() + '.' + primaryKeyName + "'")
                    } else {
                        val updatePolicy: l_2 = l_2.ERROR
                        val allocator: v_2 = n_2()
                        // Same order as for `companyName`: the value is written first, then
                        // `allocator.c()` is called.
                        helper.H(reference, listPropertyReference, allocator.d(`value`))
                        allocator.c()
                    }
                }
            }

        /**
         * Attaching a non-null reference switches both string properties from the backing fields
         * to the stored values.
         */
        public override fun v(reference: h3_2<CommercialDbo.AdvertisingFeatureDbo>?) {
            realmObjectReference = reference
        }

        public override fun H(): h3_2<CommercialDbo.AdvertisingFeatureDbo>? {
            return realmObjectReference
        }

        public override fun equals(other: Any?): Boolean {
            return y2_2.a.E(this, other)
        }

        public override fun hashCode(): Int {
            return y2_2.a.F(this)
        }

        public override fun toString(): String {
            return y2_2.a.G(this)
        }

        /**
         * Used by the companion's `f()`; it leaves the instance in local mode with both strings
         * set to `""`.
         */
        public constructor() {
            realmObjectReference = null
            companyNameValue = ""
            companyImageUrlValue = ""
        }

        /**
         * `this()` runs first, so the reference is still null and the setters store into the
         * backing fields. For example, `AdvertisingFeatureDbo("a", "b")` then returns `"a"` from
         * `companyName` and `"b"` from `companyImageUrl`.
         */
        public constructor(companyName: String, companyImageUrl: String) : this() {
            this.companyName = companyName
            this.companyImageUrl = companyImageUrl
        }

        public companion object : u2_2 {

            private var objectType: bn.d_2 = bn.d_2.EMBEDDED

            private var className: String = "AdvertisingFeatureDbo"

            private var modelClass: KClass<CommercialDbo.AdvertisingFeatureDbo> = CommercialDbo.AdvertisingFeatureDbo::class

            /**
             * Two entries, both mapped to `String::class`; the keys must match the strings passed
             * to `Q` in the accessors.
             */
            private var propertyMappings: Map<String, Pair<KClass<*>, KMutableProperty1<j_2, Any?>>> = mapOf(
                Pair("companyName", Pair(String::class, CommercialDbo.AdvertisingFeatureDbo::companyName as KMutableProperty1<j_2, Any?>)),
                Pair("companyImageUrl", Pair(String::class, CommercialDbo.AdvertisingFeatureDbo::companyImageUrl as KMutableProperty1<j_2, Any?>))
            )

            /**
             * Left null, so `g()` returns null, as in the outer companion.
             */
            private var objectCompanion: KMutableProperty1<CommercialDbo.AdvertisingFeatureDbo, Any?>? = null

            public override fun a(): bn.d_2 {
                return objectType
            }

            public override fun c(): String {
                return className
            }

            public override fun d(): KClass<CommercialDbo.AdvertisingFeatureDbo> {
                return modelClass
            }

            public override fun e(): Map<String, Pair<KClass<*>, KMutableProperty1<j_2, Any?>>> {
                return propertyMappings
            }

            /**
             * Same as the outer factory: the returned instance has no reference attached.
             */
            public override fun f(): Any {
                return CommercialDbo.AdvertisingFeatureDbo()
            }

            public override fun g(): KMutableProperty1<CommercialDbo.AdvertisingFeatureDbo, Any?>? {
                return objectCompanion
            }

            public override fun b(): Any {
                val classInfo: io.realm.kotlin.internal.interop.d_2 = io.realm.kotlin.internal.interop.d_2.i.a("AdvertisingFeatureDbo", null, 2L, true, false)
                val propertyType: b0_2 = b0_2.RLM_PROPERTY_TYPE_STRING
                val collectionType: h = h.RLM_COLLECTION_TYPE_NONE
                // Both properties share one string type and no collection type, and they give null
                // where the outer schema gives a link target. Their four flags are all false,
                // while the outer link's first flag is true.
                val properties: MutableList<z_2> = mutableListOf(e_2.a("companyName", "", propertyType, collectionType, null, "", false, false, false, false), e_2.a("companyImageUrl", "", propertyType, collectionType, null, "", false, false, false, false))
                return g_2(classInfo, properties)
            }
        }
    }
}
