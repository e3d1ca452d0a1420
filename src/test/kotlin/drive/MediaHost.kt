/*
 * Robolectric shadows that play the system's side of media playback for tests. When a MediaBrowser
 * connects, HostMediaBrowser first has MediaHost create the named browser service and register its
 * binder, then lets the real connect run. Each MediaSession the app creates gets a HostSession
 * from HostMediaSessionManager, whose two proxies stand in for the session and controller binders.
 * What the session publishes is stored there and pushed into every HostMediaController built on
 * its token, while commands sent through a controller become calls on the session's callback.
 * MediaHost's two lists are the state all of these share, and each bind empties them.
 */
package drive

import android.app.Application
import android.app.Service
import android.media.browse.MediaBrowser
import android.service.media.MediaBrowserService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Bundle
import android.os.Process
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSessionManager

/**
 * What the device does for the app's playback and Robolectric does not: the system's media session
 * service, through which a controller's commands reach the session's callback and the session's
 * state and metadata reach its controllers; and the binding that starts the playback service for
 * the media browser that connects to it. Named in robolectric.properties.
 */
object MediaHost {
    /**
     * Every session created since the last bind. HostMediaSessionManager adds to it and
     * destroySession removes from it. A new controller looks here for the session whose controller
     * proxy its token carries.
     */
    internal val sessions = mutableListOf<HostSession>()
    /**
     * Every shadowed MediaController built since the last bind. Entries are never removed before
     * the next bind, and a session picks out its own by comparing the controller proxy by
     * identity.
     */
    internal val controllers = mutableListOf<HostMediaController>()

    /** Creates the media browser service of [component] and lets binding to it reach it, as the system does. */
    fun bind(app: Application, component: ComponentName) {
        // Emptying both lists first means that sessions and controllers left by an earlier test or
        // connection no longer receive published state or commands.
        sessions.clear()
        controllers.clear()
        // Built as MediaBrowser builds its own bind intent, with the browser-service action and
        // the explicit component, so the binder registered below is the one its bind receives.
        val intent = Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(component.className) as Class<Service>, intent).create().get()
        // onBind is called only once here, so every bind to this intent gets the same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
    }
}

/** A session as the system holds it: its callback, and what it last published. */
internal class HostSession(private val callback: ISessionCallback, private val tag: String) {
    /**
     * The last state the session published, or null before any. It answers getPlaybackState and
     * seeds controllers built later; metadata follows the same rule.
     */
    var state: PlaybackState? = null
    var metadata: MediaMetadata? = null
    /**
     * Each proxy keeps one binder, so repeated asBinder calls give the same object.
     */
    private val controllerBinder = Binder()
    private val sessionBinder = Binder()

    /**
     * The controller binder as the app sees it. Getters answer from what the session last
     * published, and getPackageName gives a fixed name. Callback registration and media-button
     * sends are accepted and dropped, since they return null and so the proxy's default. Every
     * other call is a transport command handed to command().
     */
    val controller: ISessionController = proxy { name, args ->
        when (name) {
            "asBinder" -> controllerBinder
            "getPackageName" -> "com.solrodor.news"
            "getTag" -> tag
            "getPlaybackState" -> state
            "getMetadata" -> metadata
            "registerCallback", "unregisterCallback", "sendMediaButton" -> null
            else -> command(name, args)
        }
    }

    /**
     * The side that MediaSession writes to. Publishing state or metadata records it and delivers
     * it to this session's controllers. Destroying the session drops it from MediaHost's list, and
     * any other call gives the proxy's default.
     */
    val session: ISession = proxy { name, args ->
        when (name) {
            "asBinder" -> sessionBinder
            "getController" -> controller
            "getBinderForSetQueue" -> Binder()
            "setPlaybackState" -> {
                // The state is stored first, so getPlaybackState and controllers built later see
                // it. Each matching controller shadow then takes the value and runs its registered
                // callbacks with it.
                state = args[0] as PlaybackState?
                controllersOf().forEach { it.setPlaybackState(state); it.executeOnPlaybackStateChanged(state) }
            }
            "setMetadata" -> {
                // The same order as for state: store, then push to each controller and its
                // callbacks.
                metadata = args[0] as MediaMetadata?
                controllersOf().forEach { it.setMetadata(metadata); it.executeOnMetadataChanged(metadata) }
            }
            "destroySession" -> MediaHost.sessions.remove(this)
            else -> null
        }
    }

    /**
     * Only controllers whose token held this very proxy are picked. Comparing by identity keeps
     * two sessions' controllers apart.
     */
    private fun controllersOf() = MediaHost.controllers.filter { it.sessionController === controller }

    /** A controller's command, as the session's callback takes it: from this app's process. */
    private fun command(name: String, args: Array<Any?>): Any? {
        // Maps the controller method name to a callback method name. For example, play becomes
        // onPlay and skipToQueueItem becomes onSkipToTrack, while sendCommand and sendCustomAction
        // get their own names.
        val target = when (name) {
            "skipToQueueItem" -> "onSkipToTrack"
            "sendCustomAction" -> "onCustomAction"
            "sendCommand" -> "onCommand"
            else -> "on" + name.replaceFirstChar(Char::uppercase)
        }
        // The callback takes two more arguments than the controller sent: the caller's pid and
        // uid, placed after the first argument. When no callback method matches, the result is
        // null and so the proxy's default. A command that does match must carry at least one
        // argument, because args[0] is always read.
        val method = ISessionCallback::class.java.methods.firstOrNull { it.name == target && it.parameterCount == args.size + 2 } ?: return null
        // The pid and uid are this test process's own, so the session sees the command as coming
        // from the app itself.
        return method.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
    }

    /**
     * Wraps answer in a dynamic proxy of T. A null answer becomes false or zero for boolean, long
     * and int results, because a proxy that returns null for a primitive result fails when the
     * value is unboxed. Other primitive result types still get null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                java.lang.Long.TYPE -> 0L
                java.lang.Integer.TYPE -> 0
                else -> null
            }
        } as T
}

/**
 * Replaces the call into the system service. The app's MediaSession gets the ISession proxy of a
 * new HostSession, registered in MediaHost so that controllers on its token can find it. The
 * session info bundle is ignored.
 */
@Implements(MediaSessionManager::class)
class HostMediaSessionManager : ShadowMediaSessionManager() {
    @Implementation
    protected fun createSession(callback: MediaSession.CallbackStub, tag: String, sessionInfo: Bundle?): ISession =
        HostSession(callback, tag).also { MediaHost.sessions += it }.session
}

/**
 * Ties each MediaController the app builds to the HostSession behind its token.
 */
@Implements(MediaController::class)
class HostMediaController : ShadowMediaController() {
    var sessionController: ISessionController? = null

    @Implementation
    override fun __constructor__(context: android.content.Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        // Kept so that the session can find this shadow when it publishes.
        sessionController = token.binder
        // A controller built after the session has published starts with the last state and
        // metadata. They are set directly, without running any callbacks; when no session matches,
        // both stay as the shadow had them.
        MediaHost.sessions.firstOrNull { it.controller === token.binder }?.let { setPlaybackState(it.state); setMetadata(it.metadata) }
        MediaHost.controllers += this
    }
}

/**
 * Lets a browser's connect reach a real service instance created for it.
 */
@Implements(MediaBrowser::class)
class HostMediaBrowser {
    @RealObject
    private lateinit var browser: MediaBrowser

    @Implementation
    protected fun connect() {
        // The reflector reads the browser's private service component and calls the real connect
        // directly. This bypasses the shadow, so connect does not call itself.
        val real = reflector(MediaBrowserReflector::class.java, browser)
        MediaHost.bind(ApplicationProvider.getApplicationContext(), real.getServiceComponent())
        // This must come after bind, because the real connect binds to the service and needs the
        // registered binder.
        real.connect()
    }

    @ForType(MediaBrowser::class)
    private interface MediaBrowserReflector {
        @Direct
        fun connect()

        @Accessor("mServiceComponent")
        fun getServiceComponent(): ComponentName
    }
}
