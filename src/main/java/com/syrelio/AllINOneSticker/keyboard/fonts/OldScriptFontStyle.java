/*
 * Replaces each Latin letter with a single non-Latin code point for the FontStyle contract. One
 * table serves both cases, and the name and preview reuse entries from it. All strings are BMP
 * escapes, one char per glyph.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class OldScriptFontStyle implements FontStyle{
    @NonNull
    @Override
    public String getName() {
        // Seven escapes, each of which also occurs in the table below.
        return "\u13d2\u13d7\u1348\u13e6\u13c2\u13d7\u13b7";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // A fresh 26-entry array per call. Twenty-three entries lie between 13A4 and 13F0, while
        // indices 2, 23 and 25 use lower values from outside that span.
        return new CharSequence[] {
                "\u13d7",
                "\u13f0",
                "\u1348",
                "\u13b4",
                "\u13cb",
                "\u13a6",
                "\u13b6",
                "\u13c2",
                "\u13a5",
                "\u13e0",
                "\u13e6",
                "\u13dd",
                "\u13b7",
                "\u13c1",
                "\u13a7",
                "\u13ae",
                "\u13a4",
                "\u13d2",
                "\u13d5",
                "\u13d6",
                "\u13ec",
                "\u13c9",
                "\u13c7",
                "\u1300",
                "\u13a9",
                "\u135a",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Identical to the lowercase table, so case is not preserved.
        return new CharSequence[] {
                "\u13d7",
                "\u13f0",
                "\u1348",
                "\u13b4",
                "\u13cb",
                "\u13a6",
                "\u13b6",
                "\u13c2",
                "\u13a5",
                "\u13e0",
                "\u13e6",
                "\u13dd",
                "\u13b7",
                "\u13c1",
                "\u13a7",
                "\u13ae",
                "\u13a4",
                "\u13d2",
                "\u13d5",
                "\u13d6",
                "\u13ec",
                "\u13c9",
                "\u13c7",
                "\u1300",
                "\u13a9",
                "\u135a",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four table entries, one char each.
        return "\u13d7\u13f0\u1348\u13b4";
    }
}
