// Stand-in for Realm Kotlin's object internals, under the names that the Realm compiler plugin's
// generated accessors in ThemeDbo, SocialDbo, CommercialDbo and RegistrationDbo call. The in-memory
// Realm (io.realm.kotlin.Realm) stores the objects themselves and never attaches a reference, so
// the accessors keep their values in their backing fields; the attached path refuses to run.
package om

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a0_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.unattached
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/** The link from an object to its native counterpart; none exists here. */
class ObjectReference private constructor() {
    fun j(): Unit = unattached()
    fun Q(propertyName: String): PropertyMetadata = unattached()
    fun c(): Any = unattached()
    fun K(): Any = unattached()
    fun M(): Any = unattached()
    fun L(): ClassMetadata = unattached()
    fun J(): String = unattached()
}

typealias h3_2<T> = ObjectReference

class PropertyMetadata private constructor(private val key: a0_2) {
    fun f(): a0_2 = key
}

class ClassMetadata private constructor() {
    fun g(): um.f_2? = unattached()
    fun e(key: Long): KMutableProperty1<*, *>? = unattached()
}

/** What the plugin adds to each model: its (always empty) native reference. */
interface e3_2 {
    fun H(): ObjectReference?
    fun v(reference: ObjectReference?)
}

/** The model class's schema and accessors, as its companion gives them. */
interface u2_2 {
    fun a(): bn.d_2
    fun b(): Any
    fun c(): String
    fun d(): KClass<*>
    fun e(): Map<String, Pair<KClass<*>, KMutableProperty1<*, *>>>
    fun f(): Any
    fun g(): KMutableProperty1<*, *>?
}

/** How a list's elements are stored. */
enum class m_2 { PRIMITIVE, REALM_ANY, REALM_OBJECT, EMBEDDED_OBJECT }

/** A list held natively; none exists here. */
abstract class u0_2<E> private constructor() : AbstractMutableList<E>(), RealmList<E> {
    abstract fun K(): Any
    abstract fun L(): ListOperator<E>
}

interface ListOperator<E> {
    fun r(index: Int, elements: Collection<E>, updatePolicy: UpdatePolicy, cache: MutableMap<BaseRealmObject, BaseRealmObject>)
}

/** Object helpers: equality, hash and text of a model object, and the attached reads and writes. */
object y2_2 {
    val a: y2_2 get() = this

    /** An object is equal only to itself, as unattached realm objects are. */
    fun E(obj: BaseRealmObject, other: Any?): Boolean = obj === other

    fun F(obj: BaseRealmObject): Int = System.identityHashCode(obj)

    fun G(obj: BaseRealmObject): String = "${obj.javaClass.simpleName}{state=UNMANAGED}"

    fun H(reference: ObjectReference, key: a0_2, value: realm_value_t): Unit = unattached()

    fun d(target: Any, value: BaseRealmObject, updatePolicy: UpdatePolicy, cache: MutableMap<BaseRealmObject, BaseRealmObject>): Any =
        unattached()

    /** The attached list of a list property; the generated accessors here hold lists of strings. */
    fun C(
        helper: y2_2, reference: ObjectReference, property: PropertyMetadata, elementClass: KClass<*>, operatorType: m_2,
        isDictionary: Boolean, isSet: Boolean, defaultsMask: Int, marker: Any?,
    ): u0_2<String> = unattached()
}

/** Builds a model object from a native link; never reached here. */
object k3_2 {
    fun f(link: Any, clazz: KClass<*>, mediator: Any, realm: Any): BaseRealmObject? = unattached()
    fun g(target: Any, clazz: KClass<*>, mediator: Any, realm: Any): Any = unattached()
}
