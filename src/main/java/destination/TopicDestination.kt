package destination

import android.net.Uri
import we.Destination

/** The page of one topic, by its key, under [title]. */
class TopicDestination(topicKey: String, title: String) :
    Destination("app://topic/${Uri.encode(topicKey)}?title=${Uri.encode(title)}")
