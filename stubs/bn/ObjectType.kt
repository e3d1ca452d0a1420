// Stand-in for Realm Kotlin's object kinds, under the name the generated accessors call.
package bn

enum class d_2 { REALM_OBJECT, EMBEDDED }
