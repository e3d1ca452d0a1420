package com.jaltevio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The company behind an advertising feature: its name and logo. */
@Parcelize
data class AdvertisingFeature(val companyName: String?, val companyImageUrl: String?) : Parcelable

/** What makes an article commercial: the advertising feature it is part of. */
@Parcelize
data class Commercial(val advertisingFeature: AdvertisingFeature?) : Parcelable
