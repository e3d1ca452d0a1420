/*
 * Builds a LoginTrigger label from an SsoEventOrigin. The label is the origin's class name split
 * into lower-case words, followed by the trigger's lower-cased name for the seven origins listed.
 * Other origins get only the words.
 */
package analytics3

import com.jaltevio.domain.model.auth.SsoEventOrigin
import tracking.LoginTrigger

/** Where a sign-in was asked for, as the account events label it: the origin, and its trigger when it has one. */
object SsoEventMapper {
    fun map(origin: SsoEventOrigin): LoginTrigger {
        val trigger = when (origin) {
            is SsoEventOrigin.Edit -> origin.trigger
            is SsoEventOrigin.MyAccount -> origin.trigger
            is SsoEventOrigin.SavedArticles -> origin.trigger
            is SsoEventOrigin.LatestNews -> origin.trigger
            is SsoEventOrigin.Puzzle -> origin.trigger
            is SsoEventOrigin.InFeedPlacement -> origin.trigger
            is SsoEventOrigin.Subscription -> origin.trigger
            else -> null
        }
        // A space goes between a lower-case letter and the capital after it. InFeedPlacement
        // becomes "in feed placement", and runs of capitals stay joined. Renaming a subclass
        // changes the label.
        val name = origin.javaClass.simpleName.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase()
        // listOfNotNull drops a null trigger, so there is no trailing space.
        return LoginTrigger(listOfNotNull(name, trigger?.name?.lowercase()).joinToString(" "))
    }
}
