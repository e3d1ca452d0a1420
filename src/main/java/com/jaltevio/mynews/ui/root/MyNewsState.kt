/*
 * Sealed state type whose only value is the Init object.
 */
package com.jaltevio.mynews.ui.root

sealed class MyNewsState {
    data object Init : MyNewsState()
}
