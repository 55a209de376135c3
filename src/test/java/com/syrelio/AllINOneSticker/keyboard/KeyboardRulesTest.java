/*
 * Checks three keyboard rules under Robolectric: how a font style turns a typed letter into its
 * styled character, how the layout selector turns a saved layout index back into a layout, and
 * when the system's default input method setting counts as this app's keyboard. The selector and
 * the default input method checker are shared singletons. The layout index is kept in preferences,
 * so the selector and a fresh KeyboardPreferences both see the same stored value.
 */
package com.syrelio.AllINOneSticker.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.provider.Settings;

import com.syrelio.AllINOneSticker.keyboard.fonts.FontBold;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.MathSansFontStyle;
import com.syrelio.AllINOneSticker.keyboard.keyboard.KeyboardSelector;
import com.syrelio.AllINOneSticker.keyboard.service.FontdanceKeyboardInputService;
import com.syrelio.AllINOneSticker.keyboard.settings.DefaultImeChecker;
import com.syrelio.AllINOneSticker.keyboard.settings.KeyboardPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardRulesTest {
    /**
     * Robolectric's application for this test. It serves the preferences, the secure settings and
     * the package name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultMappingTakesLettersAToZFromTheCaseArrayAndNothingElse() {
        // Only 'a' to 'z' map to styled characters. The case flag picks the lowercase or uppercase
        // array, and the letter's place in the alphabet indexes it, so 'a' gives index 0 and 'z'
        // gives 25. An uppercase 'A' as input, or '{' (the character just after 'z'), gives null.
        FontStyle font = new MathSansFontStyle();
        assertEquals(font.getLowercaseChars()[0], font.getCharacter('a', false));
        assertEquals(font.getUppercaseChars()[25], font.getCharacter('z', true));
        assertNull(font.getCharacter('A', false));
        assertNull(font.getCharacter('{', true));
    }

    @Test
    public void selectorClampsASavedIndexTooLargeOrMinusOne() {
        KeyboardSelector selector = KeyboardSelector.INSTANCE;
        // The selector is initialised with this context, so getLayouts and loadCurrentLayout work
        // against the same preferences the test writes.
        selector.init(context);
        FontStyle[] layouts = selector.getLayouts();
        // An index five past the end is stored, and loading clamps it to the last layout. For
        // example, with 10 layouts the saved 15 gives layouts[9].
        new KeyboardPreferences(context).saveLayoutIndex(layouts.length + 5);
        assertSame(layouts[layouts.length - 1], selector.loadCurrentLayout());

        // A style that is not in the array is saved as -1.
        selector.setCurrentLayout(new FontBold());
        assertEquals(-1, new KeyboardPreferences(context).getLayoutIndex());
        // The stored -1 falls back to the first layout, both for the current layout in memory and
        // when the index is loaded again from preferences.
        assertSame(layouts[0], selector.getCurrentLayout());
        assertSame(layouts[0], selector.loadCurrentLayout());
    }

    @Test
    public void defaultImeIsThisAppOnlyWhenTheSettingNamesItsPackage() {
        // Three cases: an empty setting, another package's service, and this package's name joined
        // by "/" to the service class name. Only the last counts as this app.
        String[] settings = {"", "com.other.keyboard/.Service",
                context.getPackageName() + "/" + FontdanceKeyboardInputService.class.getName()};
        boolean[] expected = {false, false, true};
        for (int i = 0; i < settings.length; i++) {
            Settings.Secure.putString(context.getContentResolver(), "default_input_method", settings[i]);
            // The setting string is the assertion message, so a failure names the case that broke.
            assertEquals(settings[i], expected[i], DefaultImeChecker.INSTANCE.isDefaultIme(context));
        }
    }
}
