package unnamed

import androidx.core.util.Consumer
import android.content.res.Configuration

/**
 * A source of notifications about configuration changes.
 */
interface ConfigurationChangeSource {
    /**
     * Adds a listener to the source of configuration changes, which will be notified whenever a
     * configuration change occurs.
     *
     * @param listener the listener to notify about configuration changes
     */
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)

    /**
     * Removes a listener previously added with [addOnConfigurationChangedListener].
     *
     * @param listener the listener to remove
     */
    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
