package startup;

import android.content.Context;

import java.util.List;

/** A component started at app start by {@link AppInitializer}, after the components it depends on. */
public interface ComponentInitializer<T> {
    T create(Context context);

    List<Class<? extends ComponentInitializer<?>>> dependencies();
}
