package ads

import com.solrodor.news.R

/** The app's own advert layouts, shown in turn where the ad service left a slot empty. */
fun inHouseAdLayouts(): List<Int> = listOf(R.layout.in_house_ad)
