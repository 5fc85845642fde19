/*
 * Reflects over the int fields of the listed R classes. For each id, it checks that the app's
 * resources resolve it to the same type and entry name as the field.
 */
package flipboard

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resources package that the build makes keeps the numeric ids that the first commit's R classes hold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun firstCommitIdsNameTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        val rClasses = listOf(
            flipboard.app.R::class.java, flipboard.ads.R::class.java, flipboard.gui.R::class.java,
            flipboard.mraid.R::class.java, com.iab.omid.library.flipboard.R::class.java,
            com.squareup.leakcanary.plumber.R::class.java, com.squareup.leakcanary.plumber.core.R::class.java,
            androidx.palette.R::class.java,
        )
        var checked = 0
        // The nested classes of an R class are its resource types, such as string or style.
        for (r in rClasses) for (type in r.declaredClasses) {
            // androidx.palette's R gives string and style type ids that the other files give to other types
            if (r == androidx.palette.R::class.java && type.simpleName in setOf("string", "style")) continue
            for (field in type.fields) {
                // Only int fields are checked; styleable ints are skipped because they are
                // attribute indexes, not ids.
                if (field.type != Int::class.javaPrimitiveType || type.simpleName == "styleable") continue
                // The field is static, so it is read with a null receiver.
                val id = field.getInt(null)
                // Dots become underscores as in R field names, so a style entry Theme.Dark matches
                // the field Theme_Dark.
                assertEquals("${r.name}.${type.simpleName}.${field.name}", "${type.simpleName}/${field.name}",
                    "${resources.getResourceTypeName(id)}/${resources.getResourceEntryName(id).replace('.', '_')}")
                checked++
            }
        }
        // Kotlin's assert only checks when JVM assertions are enabled. It guards against a scan
        // that found nothing.
        assert(checked > 100)
    }
}
