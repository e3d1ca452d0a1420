package com.jaltevio.domain.model

/** The campaign parameters an article was opened with. */
data class UtmParams(
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
)
