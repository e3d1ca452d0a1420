package flow

import kotlinx.coroutines.flow.Flow

/** The taps on a view, as a flow. */
typealias ClickFlow<T> = Flow<T>
