/*
 * Retrofit definition of the comments service's v4 endpoints, each keyed by site id: counts for
 * many containers in one POST, one container by id, and one count by uuid. Being suspend functions
 * that return bodies, a response outside 2xx throws instead of returning.
 */
package com.jaltevio.comments.data.remote

import publication.BulkCommentCountResponseItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The comments service: comment counts per article container of a site. */
interface VfCommentsApiV4 {
    @POST("v4/{siteId}/comment-counts")
    suspend fun getBulkCommentsCount(
        @Path("siteId") siteId: String,
        @Body containerIds: List<String>,
    ): List<BulkCommentCountResponseItem>

    @GET("v4/{siteId}/containers/{containerId}")
    suspend fun getCommentsContainer(
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String,
    ): CommentsContainer

    @GET("v4/{siteId}/containers/uuid/{uuid}/comment-count")
    suspend fun getCommentsCount(
        @Path("siteId") siteId: String,
        @Path("uuid") uuid: String,
    ): CommentsCount

    data class CommentsContainer(val content_container_uuid: String)

    data class CommentsCount(val total: Int)
}
