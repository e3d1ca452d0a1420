// Starts the app under Robolectric (its host here) as a phone does and carries out the steps given on
// the command line (README, "Starting the app"). It is not a test: surefire does not run it.
package drive

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solrodor.news.R
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class DriveApp {
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private var shots = 0
    private lateinit var server: NewsStubServer

    @Test
    fun drive() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The port comes from the app's own base_url, so the app's requests reach this server.
        server = NewsStubServer(port = Uri.parse(app.getString(R.string.base_url)).port).start()
        // The package's launcher intent, as a home screen would send it; `!!` fails if the app has
        // no launcher activity.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show("start")
        // Steps are split on ';', trimmed, and empty ones dropped; for example "tap:Sport;
        // wait:500;" gives two steps.
        for (step in System.getProperty("drive.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // The verb is everything before the first ':', and the argument everything after it or
            // empty: "type:Search=bridge" gives "type" and "Search=bridge".
            val (verb, arg) = step.substringBefore(':') to step.substringAfter(':', "")
            when (verb) {
                "tap" -> {
                    // tap:TEXT*N taps N times in a row, as quick taps do.
                    val times = arg.substringAfterLast('*', "").toIntOrNull()
                    // "tap:Next*3" taps "Next" three times. "tap:A*B" finds no number after the
                    // '*', so it taps the text "A*B" once, unchanged.
                    repeat(times ?: 1) { tap(if (times != null) arg.substringBeforeLast('*') else arg) }
                }
                "type" -> type(arg.substringBefore('='), arg.substringAfter('='))
                "back" -> back()
                "swipe" -> swipe(arg)
                "open" -> open(arg)
                "wait" -> settle(arg.toLong())
                else -> error("unknown step: $step (tap:TEXT[*N], tap:#ID, type:HINT-OR-ID=TEXT, back, swipe:left|right|up, open:URI, wait:MS)")
            }
            // A wait step has already run its own settle, so only the other steps get the fixed
            // 1.5 s.
            if (verb != "wait") settle(1500)
            show(step)
            // Ends the run, and so passes the test, once no activity is left unfinished.
            if (activities.none { !it.get().isFinishing }) return println("== the app has closed")
        }
    }

    /** Starts an activity as the system would, then every activity of this app that it starts in turn. */
    private fun start(intent: Intent) {
        // A cleared task's activities finish; else the screen that the new one covers stops and is hidden,
        // as the system does, until that one finishes.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) activities.filter { !it.get().isFinishing }.forEach { it.get().finish() }
        else activities.lastOrNull { !it.get().isFinishing }?.pause()?.stop()?.get()?.window?.decorView?.visibility = View.INVISIBLE
        // The class comes from the intent's component and the intent is handed on, so the activity
        // sees its data and extras; setup() takes it to resumed and visible.
        activities += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        // Settling can start further activities through settle(), which calls start() again.
        settle(1500)
    }

    /** Runs the main thread for [ms] of its clock, letting the app's background work come in meanwhile. */
    private fun settle(ms: Long) {
        // One 100 ms round per 100 ms asked for, and at least one: 1500 gives 15 rounds, while 50
        // gives one.
        repeat((ms / 100).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // Each call consumes one started intent. Intents for this app are started here; others
            // are only reported.
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.packageName == app.packageName) start(next)
            else if (next != null) println("== the app hands on to another app: $next")
            // A finished activity goes away, as the system takes it down.
            activities.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
                // The isDestroyed filter keeps an activity from being taken down twice on later
                // rounds.
                it.pause().stop().destroy()
                // If the top live activity was stopped (state CREATED), it is restarted and its
                // window shown again, undoing what start() did when it was covered.
                activities.lastOrNull { !it.get().isFinishing }?.takeIf { (it.get() as LifecycleOwner).lifecycle.currentState == Lifecycle.State.CREATED }?.restart()?.start()?.resume()
                    ?.get()?.window?.decorView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The windows on screen, bottom first, as the system stacks them: each activity's own window under
     * its dialogs and sheets, whenever these were opened; a covered activity's are hidden with it.
     */
    private fun windows(): List<View> {
        // Activity windows in start order; a window's place in this list ranks it in the stack.
        val owners = activities.map { it.get().window }
        // Matches a window to the activity whose token it carries, as dialog and sheet windows
        // carry their activity's token; -1 means no listed activity.
        fun ownerOf(window: View) = owners.indexOfFirst { it.attributes.token == (window.layoutParams as WindowManager.LayoutParams).token }
        // Windows with no known owner stay; otherwise a window shows only while its activity's
        // decor is shown.
        return WindowManagerGlobal.getInstance().windowViews.filter { window -> window.isShown && ownerOf(window).let { it < 0 || owners[it].decorView.isShown } }
            .sortedWith(compareBy({ ownerOf(it).takeIf { owner -> owner >= 0 } ?: owners.size }, { (it.layoutParams as WindowManager.LayoutParams).type }))
    }

    /**
     * Pre-order and lazy: a parent comes before its children, so searches stop at the first match
     * without walking the rest.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /**
     * Needs a shown view with some part inside the visible area, not merely a visible flag.
     */
    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    /**
     * Compose roots appear as ViewRootForTest views. Merged semantics fold a clickable row's texts
     * into one node, so a tap finds the row itself.
     */
    private fun composeNodes(): List<SemanticsNode> = windows().flatMap { views(it).toList() }.filterIsInstance<ViewRootForTest>()
        .filter { onScreen(it.view) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * Gathers everything a node may show as text: its text, its content description and an
     * editable field's text.
     */
    private fun textsOf(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** A view's text, or its description when nothing in it shows that text (an icon, a tab). */
    private fun textOf(view: View): String? =
        ((view as? TextView)?.text?.takeIf { it.isNotEmpty() }
            ?: view.contentDescription?.takeIf { desc -> views(view).none { it is TextView && onScreen(it) && it.text.toString() == desc.toString() } })
            ?.toString()

    /**
     * Gives null when a view has no id or its id has no resource name (generated ids throw, which
     * runCatching absorbs).
     */
    private fun idOf(view: View): String? = if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** Taps the view or Compose element that shows [text], or the view with the id that `#ID` names. */
    private fun tap(text: String) {
        // Up to 20 searches, scrolling a page between them, so items below the fold can be
        // reached.
        repeat(20) {
            // The topmost window is searched first, so a dialog's match wins over the activity
            // under it.
            val view = windows().reversed().firstNotNullOfOrNull { window ->
                views(window).firstOrNull { onScreen(it) && if (text.startsWith("#")) idOf(it) == text.drop(1) else textOf(it) == text }
            }
            if (view != null) {
                // A finger on a list's row makes the list click that item.
                val target = generateSequence(view) { it.parent as? View }.first { it.isClickable || it.parent is AdapterView<*> || it.parent !is View }
                val list = target.parent as? AdapterView<*>
                // A plain list row isn't clickable itself, so the list is told about the click at
                // that row's position and id.
                if (list != null && !target.isClickable) list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) }
                else target.performClick()
                return
            }
            val node = composeNodes().firstOrNull { text in textsOf(it) }
            if (node != null) {
                // Runs the click action of the nearest node, up the parent chain, that has one; if
                // none has one, nothing happens.
                generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }?.action?.invoke()
                return
            }
            // Stops with a message once scrolling can go no further.
            if (!scrollDown()) return println("== nothing on screen shows \"$text\"")
        }
    }

    /** Scrolls the lists on screen a page on; false when none can go further. */
    private fun scrollDown(): Boolean = windows().last().let(::views).filter { onScreen(it) && it.canScrollVertically(1) }.toList()
        .onEach { it.scrollBy(0, it.height / 2) }.isNotEmpty().also { settle(300) }

    /** Moves the pager on screen; up drags the bottom sheet on screen open, or scrolls a page down where there is none. */
    private fun swipe(direction: String) {
        if (direction == "up") {
            // The first bottom sheet behaviour found in any window, whether or not the sheet is on
            // screen.
            val sheet = windows().flatMap { views(it).toList() }.firstNotNullOfOrNull { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*> }
            return if (sheet != null) sheet.state = BottomSheetBehavior.STATE_EXPANDED else { scrollDown(); Unit }
        }
        // `first` throws if no pager is on screen. "left" moves to the next page and anything else
        // to the previous one, without animation.
        val pager = windows().flatMap { views(it).toList() }.first { onScreen(it) && it is androidx.viewpager2.widget.ViewPager2 } as androidx.viewpager2.widget.ViewPager2
        pager.setCurrentItem(pager.currentItem + if (direction == "left") 1 else -1, false)
    }

    /**
     * Hands the app a link as the system does when a reader taps it in another app: a VIEW intent in a
     * new task that starts the running screen's activity anew over it (the manifest's launch mode). `email:ADDRESS` is the link
     * in the last email that the stand-in server sent to ADDRESS.
     */
    private fun open(uri: String) {
        // Sent emails are pairs of recipient and link; the last one to that recipient is used.
        val link = if (uri.startsWith("email:")) server.sentEmails.last { it.first == uri.removePrefix("email:") }.second else uri
        // The intent targets the top live activity and carries no CLEAR_TASK flag, so start()
        // hides the covered screen.
        start(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setComponent(activities.last { !it.get().isFinishing }.get().componentName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun type(field: String, text: String) {
        // An EditText is matched by its hint or by its resource id name; it takes focus before its
        // text is set.
        windows().flatMap { views(it).toList() }.filterIsInstance<EditText>().firstOrNull {
            onScreen(it) && (it.hint?.toString() == field || it.id != View.NO_ID && it.resources.getResourceEntryName(it.id) == field)
        }?.let { it.requestFocus(); it.setText(text); return }
        // The Compose fallback needs a node that both shows the field's name and accepts SetText,
        // so the lookup on the next line cannot miss.
        val node = composeNodes().firstOrNull { field in textsOf(it) && SemanticsActions.SetText in it.config }
            ?: return println("== no field \"$field\" on screen")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun back() {
        // Sent to the topmost window as a down and up pair, so handlers that act on release also
        // see the press.
        val window = windows().last()
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** Prints the texts on screen and writes a screenshot of the screen into target/. */
    private fun show(step: String) {
        println("== after ${step.ifEmpty { "start" }}")
        windows().forEach { window ->
            views(window).filter { it !is ViewRootForTest && onScreen(it) }.mapNotNull { textOf(it) }.forEach { println("  $it") }
            views(window).filterIsInstance<ViewRootForTest>().filter { onScreen(it.view) }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }.flatMap(::textsOf).forEach { println("  $it") }
        }
        // The bottom window's root sets the bitmap size; with no windows, only the texts are
        // printed.
        val screen = windows().firstOrNull()?.rootView ?: return
        // Filled white first, so transparent areas don't come out black.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val canvas = Canvas(bitmap)
        windows().forEach { window ->
            val at = IntArray(2).also(window::getLocationOnScreen)
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); window.draw(canvas); canvas.restore()
        }
        // Files are numbered in order (screen-00.png, screen-01.png, …), one for each show().
        val file = File("target/screen-%02d.png".format(shots++))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: $file)")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Arguments become the same ';'-separated steps. The class runs through JUnitCore so
            // the Robolectric runner builds the Android environment, and any failure's trace is
            // printed and gives exit code 1.
            System.setProperty("drive.steps", args.joinToString(";"))
            val result = JUnitCore.runClasses(DriveApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
