package com.jaltevio.subscription.ui.view

import android.content.res.Resources
import com.revenuecat.purchases.PurchasesErrorCode
import com.solrodor.news.R

/** A message for the reader. */
data class ErrorMessage(val text: String)

/** What the reader is told when the store answers a purchase with [code]. */
fun getErrorMessage(code: PurchasesErrorCode, resources: Resources): ErrorMessage = ErrorMessage(
    resources.getString(
        when (code) {
            PurchasesErrorCode.PaymentPendingError, PurchasesErrorCode.PurchaseNotAllowedError -> R.string.subscription_error_not_completed
            PurchasesErrorCode.PurchaseCancelledError -> R.string.subscription_error_cancelled
            PurchasesErrorCode.NetworkError -> R.string.subscription_error_network
            PurchasesErrorCode.ProductNotAvailableForPurchaseError -> R.string.subscription_error_unavailable
            else -> R.string.subscription_error_generic
        },
    ),
)
