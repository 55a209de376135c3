/*
 * Checks that the change-language button on the keyboard test screen starts ChangeActivity, read
 * from the shadow's queue of started intents.
 */
package com.syrelio.AllINOneSticker.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.stickermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestKeyboardActivityTest {

    @Test
    public void changeLanguageButtonOpensChangeActivity() {
        TestKeyboardActivity activity = Robolectric.buildActivity(TestKeyboardActivity.class).setup().get();
        activity.findViewById(R.id.btn_changelang).performClick();
        // If no activity was started this is null, and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
    }
}
