/*
 * Replaces each Latin letter with a single escaped code point for the FontStyle contract. One
 * table is used for both cases. The name and the four-glyph preview are built from entries of that
 * same table.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class RareGlyphFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {

        // Seven escapes, each found somewhere in the table below.
        return "\uA492\uA34F\uA037\uA329\uA303\uA00E\uA045";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // A fresh 26-entry array per call. All values except index 15 lie between A00D and A4C4;
        // index 15 alone comes from a much lower range.
        return new CharSequence[] {
                "\uA34F",
                "\uA303",
                "\uA3F3",
                "\uA037",
                "\uA3C2",
                "\uA387",
                "\uA045",
                "\uA00D",
                "\uA024",
                "\uA4BB",
                "\uA018",
                "\uA492",
                "\uA3AD",
                "\uA224",
                "\uA0A6",
                "\u1598",
                "\uA1B0",
                "\uA2EA",
                "\uA31A",
                "\uA4C4",
                "\uA00E",
                "\uA4A6",
                "\uA150",
                "\uA267",
                "\uA329",
                "\uA074",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Entry for entry the same as the lowercase table, so case information is lost.
        return new CharSequence[] {
                "\uA34F",
                "\uA303",
                "\uA3F3",
                "\uA037",
                "\uA3C2",
                "\uA387",
                "\uA045",
                "\uA00D",
                "\uA024",
                "\uA4BB",
                "\uA018",
                "\uA492",
                "\uA3AD",
                "\uA224",
                "\uA0A6",
                "\u1598",
                "\uA1B0",
                "\uA2EA",
                "\uA31A",
                "\uA4C4",
                "\uA00E",
                "\uA4A6",
                "\uA150",
                "\uA267",
                "\uA329",
                "\uA074",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four table entries.
        return "\uA34F\uA303\uA3F3\uA037";
    }
}
