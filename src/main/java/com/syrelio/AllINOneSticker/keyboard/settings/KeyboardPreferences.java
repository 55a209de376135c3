package com.syrelio.AllINOneSticker.keyboard.settings;

import android.content.Context;

public class KeyboardPreferences {

    /**
     * Only opens the "keyboard_pref" file of this app; nothing is read or written here.
     */
    public static void openPreferences(Context context) {
        // Loads the preference file; the returned instance is not kept.
        context.getApplicationContext().getSharedPreferences("keyboard_pref", Context.MODE_PRIVATE);
    }
}
