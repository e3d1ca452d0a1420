// Stand-in for the native-interop layer of Realm Kotlin (io.realm.kotlin.internal.interop), under the
// names that the Realm compiler plugin's generated accessors in ThemeDbo, SocialDbo, CommercialDbo
// and RegistrationDbo call. The in-memory Realm (io.realm.kotlin.Realm) never attaches an object to
// a native reference, so those accessors always take their unattached path (the backing fields);
// the attached path below refuses to run.
package io.realm.kotlin.internal.interop

/** A value passed to or from the native layer; [l] is its type tag. */
class realm_value_t internal constructor(private val type: Int, internal val value: Any?) {
    fun l(): Int = type
}

/** Value types of [realm_value_t]. */
enum class x0_2(private val tag: Int) {
    RLM_TYPE_NULL(0), RLM_TYPE_STRING(1);

    fun b(): Int = tag
}

/** Property types of the schema. */
enum class b0_2 { RLM_PROPERTY_TYPE_STRING, RLM_PROPERTY_TYPE_OBJECT }

/** Collection kinds of the schema. */
enum class h { RLM_COLLECTION_TYPE_NONE, RLM_COLLECTION_TYPE_LIST }

/** A property key. */
class a0_2 private constructor(private val key: Long) {
    fun g(): Long = key

    companion object {
        fun a(key: Long): a0_2 = a0_2(key)
        fun c(first: a0_2, second: a0_2): Boolean = first.key == second.key
    }
}

/** Turns Kotlin values into [realm_value_t]s for one write; [c] releases them. */
interface v_2 {
    fun d(value: String): realm_value_t
    fun c()
}

class n_2 : v_2 {
    private val made = mutableListOf<realm_value_t>()
    fun i(): realm_value_t = realm_value_t(x0_2.RLM_TYPE_NULL.b(), null).also { made += it }
    override fun d(value: String): realm_value_t = realm_value_t(x0_2.RLM_TYPE_STRING.b(), value).also { made += it }
    override fun c() = made.clear()
}

/** The allocator for reads. */
object m_2 {
    val a: m_2 get() = this
}

/** Reads a stored value back as a Kotlin value: m0_2.a(value).f().j() gives the string. */
class m0_2 private constructor(private val value: realm_value_t) {
    fun f(): m0_2 = this
    fun j(): String = value.value as String

    companion object {
        fun a(value: realm_value_t): m0_2 = m0_2(value)
    }
}

/** The native calls. Nothing is ever attached natively here, so each refuses. */
object d0_2 {
    val a: d0_2 get() = this
    fun g0(allocator: m_2, objectPointer: Any, key: a0_2): realm_value_t = unattached()
    fun h1(objectPointer: Any, key: a0_2): Any = unattached()
    fun U(first: Any, second: Any): Boolean = first === second
}

object g0_2 {
    fun e(value: realm_value_t): Any = value.value ?: unattached()
}

/** A schema property. */
class z_2 internal constructor(val name: String, val type: b0_2, val collection: h)

/** A schema class; [i] builds them. */
class d_2 private constructor(val name: String, val primaryKey: String?, val propertyCount: Long, val isEmbedded: Boolean) {
    object Factory {
        fun a(name: String, primaryKey: String?, propertyCount: Long, isEmbedded: Boolean, isAsymmetric: Boolean): d_2 =
            d_2(name, primaryKey, propertyCount, isEmbedded)
    }

    companion object {
        val i = Factory
    }
}

internal fun unattached(): Nothing = throw UnsupportedOperationException("objects are never attached to a native realm here")

