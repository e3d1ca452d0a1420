package navigation

import androidx.navigation.NavController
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
        }
    }
}
