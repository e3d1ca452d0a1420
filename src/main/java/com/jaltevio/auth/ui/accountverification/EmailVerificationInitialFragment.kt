/*
 * Fragment with no code of its own, inflating the initial email verification layout through its
 * base class.
 */
package com.jaltevio.auth.ui.accountverification

import com.solrodor.news.R
import navigation.BaseNavigationFragment as TopicAnalyticsRepository

class EmailVerificationInitialFragment :
    TopicAnalyticsRepository(R.layout.fragment_email_verification_initial)
