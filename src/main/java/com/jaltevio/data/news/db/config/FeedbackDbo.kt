/*
 * Holds feedback contact and legal link settings as a Realm embedded object, which is stored only
 * inside a parent object.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

class FeedbackDbo : EmbeddedRealmObject {

	/**
	 * Fields default to empty strings, so an instance Realm creates never holds null.
	 */
	var affiliateLinkUrl: String = ""
	var commentingHouseRulesUrl: String = ""
	var editorialComplaintUrl: String = ""
	var feedbackEmailAddress: String = ""
	var privacyNoticeUrl: String = ""
	var termAndConditionsUrl: String = ""

	// Realm creates instances through the no-arg constructor
	constructor()

	/**
	 * Calls the no-arg constructor first, then overwrites every default with the matching
	 * argument.
	 */
	constructor(affiliateLinkUrl: String, commentingHouseRulesUrl: String, editorialComplaintUrl: String, feedbackEmailAddress: String, privacyNoticeUrl: String, termAndConditionsUrl: String) : this() {
		this.affiliateLinkUrl = affiliateLinkUrl
		this.commentingHouseRulesUrl = commentingHouseRulesUrl
		this.editorialComplaintUrl = editorialComplaintUrl
		this.feedbackEmailAddress = feedbackEmailAddress
		this.privacyNoticeUrl = privacyNoticeUrl
		this.termAndConditionsUrl = termAndConditionsUrl
	}
}
