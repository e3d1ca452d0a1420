/*
 * Supplies a ViewPager2 with one fragment per position, taking both the count and the content from
 * the handle. Positions marked as ads, or those without an article, get a placeholder, and the
 * rest get an article detail fragment.
 */
package com.jaltevio.article.ui.wrapper

import analytics3.ArticleOrigin
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.articledetail.ArticleDetailFragment
import placeholder.ArticlePlaceholder

class ArticlePagerAdapter(val handle: ArticlePagerHandle, private val referrer: String?, fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        val article = handle.getArticle(position)
        return if (handle.isAdAt(position) || article == null) {
            ArticlePlaceholder.Factory.create()
        } else {
            // Only the page at the handle's current position gets the caller's referrer. For
            // example, with current position 2, page 3 opens with the swipe origin.
            ArticleDetailFragment.newInstance(article, referrer = if (position == handle.getCurrentPosition()) referrer else ArticleOrigin.ARTICLE_SWIPE.value)
        }
    }

    override fun getItemCount(): Int = handle.getItemsCount()
}
