/*
 * Checks the keyboard setup screen. With billing not answering, the trial button leaves an unpaid
 * user unpaid. The enable button, the trial button and the checkmark follow whether this app's
 * input method is enabled. Enabling is simulated in two steps: the system's enabled input methods
 * setting is written, then the activity gets the result of the settings screen it started.
 */
package com.syrelio.AllINOneSticker.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.stickermaster.R;
import com.syrelio.AllINOneSticker.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupKeyboardActivityTest {
    /**
     * This app's input method service in package/class form, as the enabled input methods setting
     * lists it.
     */
    private static final String OWN_KEYBOARD =
            "com.stickermaster/com.syrelio.AllINOneSticker.keyboard.service.FontdanceKeyboardInputService";

    @Test
    public void purchaseHistoryCheckAndTrialLeaveUnpaidUserUnpaid() {
        SetupKeyboardActivity activity = Robolectric.buildActivity(SetupKeyboardActivity.class).setup().get();
        // Lets the purchase history check started during setup finish before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        PreferencesHelper prefs = new PreferencesHelper(activity);
        assertFalse(prefs.getBoolean("purchased"));

        // unpaid: the trial button asks billing for the subscription, which nothing answers here
        activity.findViewById(R.id.btn_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("purchased"));
        // No screen opens after the unanswered request.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void enableButtonFollowsWhetherKeyboardIsEnabled() {
        SetupKeyboardActivity activity = Robolectric.buildActivity(SetupKeyboardActivity.class).setup().get();
        View enable = activity.findViewById(R.id.btn_enable_keyboard);
        View trial = activity.findViewById(R.id.btn_trial);
        View checkmark = activity.findViewById(R.id.iv_checkmark);
        // Before the keyboard is enabled, only the enable button is active and the checkmark is
        // hidden.
        assertTrue(enable.isEnabled());
        assertFalse(trial.isEnabled());
        assertEquals(View.GONE, checkmark.getVisibility());

        enable.performClick();
        // The click starts the input method settings screen for a result. The returned request is
        // kept so that result can be delivered back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // The setting is written before the result arrives, so the check made on the result sees
        // the keyboard as enabled.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS, OWN_KEYBOARD);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);

        // Once the result is handled the three states swap.
        assertFalse(enable.isEnabled());
        assertTrue(trial.isEnabled());
        assertEquals(View.VISIBLE, checkmark.getVisibility());
    }
}
