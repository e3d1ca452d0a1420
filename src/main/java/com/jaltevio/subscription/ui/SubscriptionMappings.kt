/*
 * Translates domain and billing enums into the analytics enums used to report upsell events. Each
 * subscription trigger maps to the placement it is reported under, and each RevenueCat package
 * type maps to a product type.
 */
package com.jaltevio.subscription.ui

import analytics3.NagSource
import analytics3.ProductType
import com.jaltevio.domain.util.SubscriptionTrigger
import com.revenuecat.purchases.PackageType

/**
 * The when lists every trigger and has no else branch. Adding a trigger therefore stops
 * compilation until it gets a placement here.
 */
internal fun SubscriptionTrigger.toUpsellPlacement(): NagSource = when (this) {
    SubscriptionTrigger.NOT_SET -> NagSource.NOT_SET
    SubscriptionTrigger.PREMIUM -> NagSource.PREMIUM_TAB
    SubscriptionTrigger.MEN_EDIT -> NagSource.EDIT
    SubscriptionTrigger.CROSSWORDS -> NagSource.PUZZLES
    SubscriptionTrigger.UNLIMITED_ARTICLES -> NagSource.PAYWALL
    SubscriptionTrigger.TEXT_2_SPEECH -> NagSource.LISTEN_TO_ARTICLE
    SubscriptionTrigger.SETTINGS -> NagSource.SETTINGS_TAB
    SubscriptionTrigger.NEWS_DIGEST -> NagSource.DAILY_BRIEFING
    SubscriptionTrigger.AD_FREE -> NagSource.REMOVE_ADS
    SubscriptionTrigger.SOFT_NAGS -> NagSource.SOFT_NAG
    SubscriptionTrigger.IN_FEED_PLACEMENT -> NagSource.IN_FEED_PLACEMENT
    SubscriptionTrigger.EXCLUSIVE_OFFERS -> NagSource.EXCLUSIVE_OFFERS
}

/**
 * Only annual and monthly packages get their own product type. Every other package type, such as
 * weekly or lifetime, is reported as OTHER.
 */
internal fun PackageType.toPackageKind(): ProductType =
    when (this) {
        PackageType.ANNUAL -> ProductType.ANNUAL
        PackageType.MONTHLY -> ProductType.MONTHLY
        else -> ProductType.OTHER
    }
