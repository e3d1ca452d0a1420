// Stand-in for Realm Kotlin's model-companion lookup, under the name the generated accessors call.
package sm

import om.u2_2
import kotlin.reflect.KClass

object d_2 {
    /** The companion of a model class that the plugin generated, or null (as for String). */
    fun a(clazz: KClass<*>): u2_2? =
        runCatching { clazz.java.getDeclaredField("Companion").also { it.isAccessible = true }.get(null) as? u2_2 }.getOrNull()
}
