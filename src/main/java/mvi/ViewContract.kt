package mvi

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** A view that renders the [Model] its store publishes. */
interface ViewContract<in Model : Any> : ViewRenderer<@UnsafeVariance Model>
