package navigation

import androidx.navigation.NavController
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragmentArgs
import com.solrodor.news.R
import androidx.core.os.bundleOf
import com.jaltevio.domain.model.auth.AuthEntry
import destination.SubscriptionDestination
import destination.TopicDestination

/**
 * Opens the flows that shortcuts and screens ask for, on the nav controller it is attached to. A
 * flow asked for before [attach] is dropped.
 */
class ArticleListHandle {
    private var navController: NavController? = null

    fun attach(navController: NavController) {
        this.navController = navController
    }

    fun navigate(flow: FlowEvents) {
        val controller = navController ?: return
        when (flow) {
            is FlowEvents.Topic -> controller.navigateWithPopUpTo(TopicDestination(flow.topicKey, flow.title))
            is FlowEvents.Article -> controller.navigate(
                R.id.articleWrapperFragment,
                ArticleWrapperFragmentArgs(articleUi = flow.article, referrer = flow.origin).toBundle(),
            )
            is FlowEvents.ArticleList -> controller.navigate(
                R.id.articleWrapperFragment,
                ArticleWrapperFragmentArgs(articlesIds = flow.articleIds.toTypedArray(), articlePosition = flow.startAt, referrer = flow.origin).toBundle(),
            )
            is FlowEvents.SsoEvent -> controller.navigate(
                R.id.authContainerFragment,
                bundleOf("authEntry" to (flow.authEntry ?: AuthEntry.Default), "ssoOrigin" to flow.eventOrigin),
            )
            is FlowEvents.SubscriptionRequested -> controller.navigateWithPopUpTo(SubscriptionDestination(flow.trigger.name))
            FlowEvents.ToFlow -> controller.navigate(R.id.editFlow)
        }
    }
}
