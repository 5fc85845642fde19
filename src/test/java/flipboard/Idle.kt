/*
 * A polling helper for Robolectric tests that idles the main looper every 20 ms.
 */
package flipboard

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (ten seconds at most) and asserts that it does. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // Checked again after the loop, so a timeout fails the test.
    assertTrue(done())
}
