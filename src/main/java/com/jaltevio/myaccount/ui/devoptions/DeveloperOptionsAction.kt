/*
 * Declares the developer options action type, whose only variant is Idle.
 */
package com.jaltevio.myaccount.ui.devoptions

sealed class DeveloperOptionsAction() {
    object Idle: DeveloperOptionsAction()
}
