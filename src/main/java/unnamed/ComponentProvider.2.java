package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentProvider<T> {
    /**
     * Returns the instance of the component.
     *
     * @param context the context passed in by the caller
     */
    T create(Context context);

    /**
     * Returns types of the dependencies the instance of the component requires.
     */
    List<Class<? extends ComponentProvider<?>>> getDependencies();
}
