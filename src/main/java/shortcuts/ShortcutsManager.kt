/*
 * Mirrors ShortcutsConfig's shortcuts into the launcher's dynamic shortcuts on a scope built from
 * the given dispatcher. A one-off refresh and the topic-change stream both end in the same
 * publish, which replaces the whole dynamic set each time.
 */
package shortcuts

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import shortcutconfig.ShortcutsConfig

/**
 * Keeps the launcher's dynamic shortcuts to [config]'s: [refresh] publishes them now, and once
 * [start]ed each change of the reader's topics publishes them again.
 */
class ShortcutsManager(
    private val context: Context,
    private val config: ShortcutsConfig,
    ioContext: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(ioContext)

    fun start() {
        // Each call starts another collection of topicChanges, so after two calls every change
        // publishes twice.
        config.topicChanges().onEach { publish() }.launchIn(scope)
    }

    fun refresh() {
        scope.launch { publish() }
    }

    private suspend fun publish() {
        ShortcutManagerCompat.setDynamicShortcuts(context, config.shortcuts())
    }
}
