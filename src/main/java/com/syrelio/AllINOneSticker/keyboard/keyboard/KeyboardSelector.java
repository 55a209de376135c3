/*
 * Keeps the keyboard's current font style as one process-wide choice from two fixed arrays of
 * FontStyle objects, picked by the device's Android version. Its state is static and reached
 * through INSTANCE: the preferences object and the current position. init must run with a non-null
 * context before loadCurrentLayout or setCurrentLayout, which otherwise throw a
 * NullPointerException. loadCurrentLayout restores the saved position and setCurrentLayout stores
 * a new one, while getCurrentLayout only reads the position held in memory.
 */
package com.syrelio.AllINOneSticker.keyboard.keyboard;

import android.content.Context;
import android.os.Build;

import com.syrelio.AllINOneSticker.keyboard.fonts.AlphanumericFontA;
import com.syrelio.AllINOneSticker.keyboard.fonts.AlphanumericFontB;
import com.syrelio.AllINOneSticker.keyboard.fonts.SymbolFont;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleG;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleH;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleI;
import com.syrelio.AllINOneSticker.keyboard.fonts.Emoji5Font;
import com.syrelio.AllINOneSticker.keyboard.fonts.Emoji6Font;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleJ;
import com.syrelio.AllINOneSticker.keyboard.fonts.Emoji4Font;
import com.syrelio.AllINOneSticker.keyboard.fonts.RegionalIndicatorFont;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SquaredFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleD;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleA;
import com.syrelio.AllINOneSticker.keyboard.fonts.MathFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleB;
import com.syrelio.AllINOneSticker.keyboard.fonts.RareGlyphFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleC;
import com.syrelio.AllINOneSticker.keyboard.fonts.KanjiFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontBold;
import com.syrelio.AllINOneSticker.keyboard.fonts.OldScriptFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SerifScriptFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleF;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleM;
import com.syrelio.AllINOneSticker.keyboard.fonts.UpsideDownFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.MirroredFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.MathSansFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.MathMonospaceFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleN;
import com.syrelio.AllINOneSticker.keyboard.fonts.StrokedFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.BracketedFontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.ShotbetFont;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontRegular;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleE;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleK;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleL;
import com.syrelio.AllINOneSticker.keyboard.fonts.UnicodeLetterFont;
import com.syrelio.AllINOneSticker.keyboard.fonts.CompatFontStyleA;
import com.syrelio.AllINOneSticker.keyboard.fonts.CompatFontStyleB;
import com.syrelio.AllINOneSticker.keyboard.settings.KeyboardPreferences;

import java.util.Arrays;

public final class KeyboardSelector {

    public static final KeyboardSelector INSTANCE = new KeyboardSelector();

    /**
     * Set only by init, and stays null until init receives a non-null context.
     */
    private static KeyboardPreferences preferences;

    /**
     * A position in the array getLayouts returns, not a stable style id. It starts at 0 and can
     * hold -1 after setCurrentLayout is given a style not in that array, so readers clamp it.
     */
    private static int currentIndex;

    /**
     * 39 styles, used on API 26 and above. Order matters because the saved index is a position:
     * index 2 is SpecialFontStyleB here but FontBold in basicLayouts.
     */
    private static final FontStyle[] fullLayouts = {
            new FontRegular(),
            new SpecialFontStyleA(),
            new SpecialFontStyleB(),
            new SpecialFontStyleC(),
            new Emoji4Font(),
            new Emoji5Font(),
            new Emoji6Font(),
            new SpecialFontStyleD(),
            new MathFontStyle(),
            new RareGlyphFontStyle(),
            new SpecialFontStyleE(),
            new SpecialFontStyleF(),
            new SpecialFontStyleG(),
            new SpecialFontStyleH(),
            new UpsideDownFontStyle(),
            new FontBold(),
            new SymbolFont(),
            new SpecialFontStyleI(),
            new SpecialFontStyleJ(),
            new AlphanumericFontB(),
            new CompatFontStyleA(),
            new CompatFontStyleB(),
            new SquaredFontStyle(),
            new RegionalIndicatorFont(),
            new SpecialFontStyleK(),
            new SpecialFontStyleL(),
            new AlphanumericFontA(),
            new UnicodeLetterFont(),
            new KanjiFontStyle(),
            new OldScriptFontStyle(),
            new SerifScriptFontStyle(),
            new SpecialFontStyleM(),
            new MirroredFontStyle(),
            new MathSansFontStyle(),
            new MathMonospaceFontStyle(),
            new SpecialFontStyleN(),
            new StrokedFontStyle(),
            new BracketedFontStyle(),
            new ShotbetFont()
    };



    /**
     * 16-style subset; each entry is its own instance, separate from those in fullLayouts.
     */
    private static final FontStyle[] basicLayouts = {
            new FontRegular(),
            new RareGlyphFontStyle(),
            new FontBold(),
            new UpsideDownFontStyle(),
            new SymbolFont(),
            new CompatFontStyleA(),
            new CompatFontStyleB(),
            new SquaredFontStyle(),
            new RegionalIndicatorFont(),
            new KanjiFontStyle(),
            new OldScriptFontStyle(),
            new SerifScriptFontStyle(),
            new MirroredFontStyle(),
            new StrokedFontStyle(),
            new BracketedFontStyle(),
            new ShotbetFont()
    };
    private KeyboardSelector() {
    }

    public final FontStyle getCurrentLayout() {
        // Clamps into 0..length-1 without changing currentIndex. On the 16-entry array, -1 yields
        // the first style and 20 yields the last (index 15).
        return getLayouts()[Math.max(Math.min(currentIndex, getLayouts().length - 1), 0)];
    }

    // Devices below API 26 get the smaller set of styles.
    public final FontStyle[] getLayouts() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? fullLayouts : basicLayouts;
    }

    /**
     * Reads the saved position, clamps it the same way, stores the clamped value in currentIndex
     * and returns that style. When nothing was saved, the default 0 gives the first style.
     */
    public final FontStyle loadCurrentLayout() {
        if (preferences != null) {
            int savedIndex = preferences.getLayoutIndex();
            int length = getLayouts().length;
            currentIndex = Math.max(Math.min(savedIndex, length - 1), 0);
            return getLayouts()[currentIndex];
        }
        throw new NullPointerException("sharedPreference");
    }

    /**
     * Matches with equals through a list view of the array and returns -1 when the value is
     * absent. Unless FontStyle overrides equals, only the instances held in the arrays match.
     */
    public static <T> int indexOf(T[] array, T value) {
        return Arrays.asList(array).indexOf(value);
    }

    /**
     * A null context leaves any earlier preferences object in place.
     */
    public final void init(Context context) {
        if (context != null) {
            preferences = new KeyboardPreferences(context);
        }
    }


    /**
     * currentIndex changes before the preferences check, so the in-memory choice changes even when
     * the call then throws. A style missing from the active array saves -1, which the clamping
     * readers turn into 0.
     */
    public final void setCurrentLayout(FontStyle currentLayout) {
        int index = indexOf(getLayouts(), currentLayout);
        currentIndex = index;
        if (preferences != null) {
            preferences.saveLayoutIndex(index);
            return;
        }
        throw new NullPointerException("sharedPreference");
    }
}
