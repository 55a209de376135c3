/*
 * Replaces Latin letters with lookalikes for the FontStyle contract, using one 26-entry table for
 * both cases. Several positions hold the plain ASCII letter itself, so text typed with this style
 * passes those letters through unchanged.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class MirroredFontStyle implements FontStyle{
    @NonNull
    @Override
    public String getName() {
        // Mixes escaped code points with plain ASCII letters in the middle.
        return "\u015e\u0e53\u0e04rti\u0113";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Fresh array per call. Indices 5, 7, 8, 10, 11, 15, 17, 19 and 23 hold plain ASCII
        // letters, so only the other positions are actually substituted.
        return new CharSequence[] {
          "ค",
          "๖",
          "¢",
          "\u0ed3",
          "ē",
          "f",
          "\u0e87",
          "h",
          "i",
          "ว",
          "k",
          "l",
          "๓",
          "ຖ",
          "໐",
          "p",
          "\u0e51",
          "r",
          "Ş",
          "t",
          "น",
          "ง",
          "\u0e9f",
          "x",
          "\u0e2f",
          "ຊ",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Same entries in the same order as the lowercase table, so upper- and lowercase input map
        // to one glyph.
        return new CharSequence[] {
                "ค",
                "๖",
                "¢",
                "\u0ed3",
                "ē",
                "f",
                "\u0e87",
                "h",
                "i",
                "ว",
                "k",
                "l",
                "๓",
                "ຖ",
                "໐",
                "p",
                "\u0e51",
                "r",
                "Ş",
                "t",
                "น",
                "ง",
                "\u0e9f",
                "x",
                "\u0e2f",
                "ຊ",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // Written entirely as escapes while the tables mostly use literals, so matching it against
        // table entries needs a code-point comparison.
        return "\u0e04\u0e56\u00a2\u0ed3";
    }
}
