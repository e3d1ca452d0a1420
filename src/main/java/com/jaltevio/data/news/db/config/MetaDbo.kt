package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

/** Metadata stored with a home or topic configuration. */
class MetaDbo : EmbeddedRealmObject
