package support.kit.core;

import android.content.Context;

/**
 * Stand-in for an unserved vendor kit that app.Application starts at process start. Nothing in the
 * app says what the kit does, so starting it does nothing here.
 */
public final class KitInitializer {

    private KitInitializer() {
    }

    public static void init(Context context) {
    }
}
