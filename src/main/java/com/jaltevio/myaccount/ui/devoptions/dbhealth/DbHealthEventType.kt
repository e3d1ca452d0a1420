/*
 * Event types for the DB health screen; only a no-op case exists.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

sealed class DbHealthEventType {

    object DbHealthEventTypeNone : DbHealthEventType()
}
