/*
 * Builds launcher shortcut descriptions from the repository's selected topics, capped at the
 * per-activity limit. Each shortcut has a drawn initial as its icon and an intent that carries the
 * topic key. topicChanges gives callers a signal to rebuild them; this class publishes nothing
 * itself.
 */
package shortcutconfig

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.data.FontProvider
import app.data.TopicRepository
import kotlinx.coroutines.flow.Flow
import shortcut.Shortcuts

/**
 * The launcher shortcuts: one for each topic the reader follows, in their order, each opening
 * [launchActivity] on that topic, with the topic's initial as its icon.
 */
class ShortcutsConfig(
    private val context: Context,
    private val fontProvider: FontProvider,
    private val topicRepository: TopicRepository,
    private val launchActivity: Class<out Activity>,
) {
    /** Each change of the topics, starting with the current ones. */
    fun topicChanges(): Flow<*> = topicRepository.getTopicsFlow()

    /**
     * take keeps the first topics in repository order, so seven topics with a limit of four give
     * four shortcuts. topic.key is the shortcut id, so the same topic keeps one id across
     * rebuilds.
     */
    suspend fun shortcuts(): List<ShortcutInfoCompat> =
        topicRepository.getSelectedTopics().take(ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)).map { topic ->
            ShortcutInfoCompat.Builder(context, topic.key)
                .setShortLabel(topic.name)
                .setIcon(IconCompat.createWithBitmap(initialIcon(topic.name)))
                .setIntent(
                    Intent(context, launchActivity).setAction(Intent.ACTION_MAIN)
                        .putExtra(Shortcuts.EXTRA_TOPIC_KEY, topic.key)
                        .putExtra("activityTitle", topic.name),
                )
                .build()
        }

    private fun initialIcon(name: String): Bitmap {
        val bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // Half the icon size: 48px text on a 96px square.
            textSize = ICON_SIZE / 2f
            textAlign = Paint.Align.CENTER
            // The bundled font when the app has it as a file or asset, else the system's bold face.
            typeface = runCatching { fontProvider.getTypeface(FONT) }.getOrNull() ?: Typeface.DEFAULT_BOLD
        }
        Canvas(bitmap).apply {
            drawColor(Color.rgb(0xC0, 0x10, 0x10))
            // Placing the baseline below the centre by half of ascent plus descent centres the
            // glyph: an ascent of -45 and a descent of 12 give 48 + 16.5 = 64.5. An empty name
            // draws no letter.
            drawText(name.take(1).uppercase(), ICON_SIZE / 2f, ICON_SIZE / 2f - (paint.ascent() + paint.descent()) / 2, paint)
        }
        return bitmap
    }

    private companion object {
        /**
         * In pixels, not dp, so the bitmap has the same size on every density.
         */
        const val ICON_SIZE = 96
        const val FONT = "OpenSans-Bold.ttf"
    }
}
