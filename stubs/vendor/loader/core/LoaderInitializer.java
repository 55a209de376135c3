package vendor.loader.core;

import android.content.Context;

/**
 * Stand-in for an unserved vendor loader that app.Application starts at process start. Nothing in
 * the app says what the loader does, so starting it does nothing here.
 */
public final class LoaderInitializer {
    private LoaderInitializer() {
    }

    public static LoaderInitializer with(Context context) {
        return new LoaderInitializer();
    }

    public void init() {
    }
}
