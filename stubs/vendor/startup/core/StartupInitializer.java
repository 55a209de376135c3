package vendor.startup.core;

import android.content.Context;

/**
 * Stand-in for an unserved vendor startup library that app.Application starts first at process
 * start. Nothing in the app says what it does, so starting it does nothing here.
 */
public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static StartupInitializer with(Context context) {
        return new StartupInitializer();
    }

    public void init() {
    }
}
