/*
 * Load, the only action, is what the store's bootstrapper dispatches.
 */
package com.jaltevio.myaccount.ui.myaccount

sealed class MyAccountAction {
    object Load : MyAccountAction()
}
