/*
 * AutoValue value type bundling an app config with its file and name.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.io.File;

@AutoValue
public abstract class AppConfigValues {
    public abstract AppConfig getConfig();

    public abstract File getFile();

    public abstract String getName();
}
