package com.jaltevio.main.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.solrodor.news.R
import navigation.R as NavigationR

/**
 * Fixed set of main screens. PREMIUM, PODCASTS and PUZZLES can be hidden through the NavConfig
 * flags. Each tab opens the nav graph of its [id] and shows [title] under [icon] in the bottom bar.
 */
enum class MainTab(@IdRes val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int) {
    HOME(NavigationR.id.homeFeedFlow, R.string.tab_home, R.drawable.ic_tab_home),
    MY_NEWS(NavigationR.id.myNewsFlow, R.string.tab_my_news, R.drawable.ic_tab_my_news),
    PREMIUM(NavigationR.id.premiumFlow, R.string.tab_premium, R.drawable.ic_tab_premium),
    PODCASTS(NavigationR.id.podcastFlow, R.string.label_podcasts, R.drawable.ic_podcast),
    PUZZLES(NavigationR.id.puzzlesFlow, R.string.tab_puzzles, R.drawable.ic_tab_puzzles),
    SETTINGS(NavigationR.id.myAccountFlow, R.string.tab_my_account, R.drawable.ic_tab_my_account)
}
