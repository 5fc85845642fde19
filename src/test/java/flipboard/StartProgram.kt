/*
 * Drives a full start of the app in Robolectric and saves the final screen. start picks the first
 * intent, then follows activity hand-offs, idling the main looper between them. The companion's
 * class hooks bring a stub server up before and down after, passing its URL through a system
 * property. save and dump write the picture and an indented view tree.
 */
package flipboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import flipboard.stub.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start under Robolectric, its Android host: the application class, then the launcher
 * activity (or -Dstart.activity=<class> / -Dstart.intent=<intent URI>), following each activity that
 * starts the next, against the stand-in server (stubs/server), started here unless -Dstart.server=<url>
 * names one already running. Leaves what the screen shows as target/start/screen.png and the view tree as
 * target/start/views.txt. Not a test: run it with -Dtest=StartProgram (see README.md).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Precedence is start.intent, then start.activity, then the package launch intent, which
        // must exist.
        var intent = System.getProperty("start.intent")?.let { Intent.parseUri(it, 0) }
            ?: System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Robolectric's native graphics looks up its JNI classes once, on first use; done first on an
        // image-decoding thread that fails or hangs, so the start does it here on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        var activity: Activity? = null
        // At most ten activities are followed.
        repeat(10) {
            // Every followed intent must name its component class.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("start: ${intent.component!!.className}")
            // setup() takes the activity through create, start, resume and visible.
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            // What the screen loads in the background (its feed, its images) is shown as it arrives.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            val next = shadowOf(activity).nextStartedActivity
            // Stops at an activity that started nothing, started an intent without a component, or
            // stays open. Only a finishing activity is followed to the next one.
            if (next == null || next.component == null || !activity!!.isFinishing) return save(activity!!)
            intent = next
        }
    }

    companion object {
        /**
         * Set only when this class started the server, so a server named by start.server is never
         * stopped here.
         */
        private var server: StubServer? = null

        /** Before the application class starts: TestApplication points the app's base-URL settings at start.server. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("start.server") == null) {
                // Without start.server, a local stub server is started and its base URL is stored
                // in that property.
                server = StubServer.start(0).also { System.setProperty("start.server", it.baseUrl()) }
            }
            println("server: ${System.getProperty("start.server")}")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
        }
    }

    private fun save(activity: Activity) {
        val dir = File("target/start").apply { mkdirs() }
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects zero sizes, so a decor view without layout still gives a 1×1
        // image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "views.txt").writeText(buildString { dump(root, 0) })
        println("screen: ${File(dir, "screen.png").absolutePath}\nviews: ${File(dir, "views.txt").absolutePath}")
    }

    /**
     * Writes one line per view, indented two spaces per level. A line might read:
     * android.widget.TextView #title "Home" (hidden).
     */
    private fun StringBuilder.dump(view: View, depth: Int) {
        // Only positive ids are looked up, and runCatching drops ids that have no entry name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        append("  ".repeat(depth)).append(view.javaClass.name)
        if (id != null) append(" #").append(id)
        (view as? android.widget.TextView)?.text?.let { if (it.isNotEmpty()) append(" \"").append(it).append('"') }
        if (view.visibility != View.VISIBLE) append(" (hidden)")
        append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
