/*
 * Empty class carrying only a Compose stability annotation.
 */
package com.jaltevio.myaccount.ui.profile

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ProfileStabilityMarker
