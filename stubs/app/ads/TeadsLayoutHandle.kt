// Stand-in for the Teads layout handle (see TeadsController): the container that a video advert
// would fill, which stays empty.
package app.ads

import android.view.ViewGroup

class TeadsLayoutHandle(val adContainer: ViewGroup, val bannerContainer: ViewGroup)
