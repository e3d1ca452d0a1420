/*
 * Contravariant in Model, so a view that accepts a supertype also accepts subtype models.
 */
package contract

/** A view that shows each [Model] its presenter hands it. */
interface ViewContract<in Model> {
    fun onStateChanged(model: Model)
}
