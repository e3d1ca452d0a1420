package com.jaltevio.data.news.remote.model

/** The server's clock, in epoch milliseconds. */
data class ServerTimeDto(val time: Long?)
