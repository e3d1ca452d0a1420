/*
 * Supplies article engagement bindings: a tracker factory that forwards the article and scope to
 * the assisted factory, and the implementation returned as the tracker interface.
 */
package article2

import engagement.ArticleEngagementTracker
import engagement.ArticleSession
import engagementimpl.ArticleAssistedFactory
import engagementimpl.ArticleEngagementTrackerImpl

object ArticleModule {

    fun provideArticleFactory(
        assistedFactory: ArticleAssistedFactory,
    ): ArticleSession.ArticleEngagementTrackerFactory = ArticleSession.ArticleEngagementTrackerFactory { article, scope ->
        assistedFactory.create(article, scope)
    }

    fun bindArticleRepository(impl: ArticleEngagementTrackerImpl): ArticleEngagementTracker = impl
}
