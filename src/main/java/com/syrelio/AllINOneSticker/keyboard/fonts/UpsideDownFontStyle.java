/*
 * Replaces letters with glyphs that read as upside-down text, for the FontStyle contract. It uses
 * one table for both cases and is the only style shown here that answers true to isSpaced.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class UpsideDownFontStyle implements FontStyle{
    @NonNull
    @Override
    public String getName() {
        // Contains a space, so unlike the other names this one is two words.
        return "uʍop ǝpᴉsdn";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Fresh 26-entry array per call. Several letters map onto each other in both directions:
        // index 1 holds "q" while index 16 holds "b", and index 3 holds "p" while index 15 holds
        // "d". Index 11 "l", index 14 "o", index 23 "x" and index 25 "z" keep the plain ASCII
        // letter.
        return new CharSequence[] {
                "ɐ",
                "q",
                "ɔ",
                "p",
                "ǝ",
                "ɟ",
                "ƃ",
                "ɥ",
                "ᴉ",
                "ɾ",
                "ʞ",
                "l",
                "ɯ",
                "u",
                "o",
                "d",
                "b",
                "ɹ",
                "s",
                "ʇ",
                "n",
                "ʌ",
                "ʍ",
                "x",
                "ʎ",
                "z",
        };
    }

    @Override
    public boolean isSpaced() {
        // Overrides FontStyle's default. What a true answer changes is decided by the caller.
        return true;
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Same entries as the lowercase table, so case is not preserved.
        return new CharSequence[] {
                "ɐ",
                "q",
                "ɔ",
                "p",
                "ǝ",
                "ɟ",
                "ƃ",
                "ɥ",
                "ᴉ",
                "ɾ",
                "ʞ",
                "l",
                "ɯ",
                "u",
                "o",
                "d",
                "b",
                "ɹ",
                "s",
                "ʇ",
                "n",
                "ʌ",
                "ʍ",
                "x",
                "ʎ",
                "z",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four table entries.
        return "ɐqɔp";
    }
}
