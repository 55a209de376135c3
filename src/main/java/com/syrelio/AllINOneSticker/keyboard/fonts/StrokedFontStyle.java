/*
 * Replaces Latin letters with stroked or currency-style lookalikes for the FontStyle contract. One
 * table serves both cases. A few positions hold the plain ASCII letter, so those letters pass
 * through unchanged.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class StrokedFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        // Seven escapes; the last also appears as index 24 of the tables.
        return "\u2c60\u0246\u0e3f\u0246\u2c64\u20ae\u024e";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Fresh 26-entry array per call. Indices 9, 16 and 21 are plain ASCII letters, while every
        // other index is substituted with a single BMP char.
        return new CharSequence[] {
                "₳",
                "฿",
                "₵",
                "Đ",
                "Ɇ",
                "₣",
                "₲",
                "\u2c67",
                "ł",
                "J",
                "₭",
                "Ⱡ",
                "₥",
                "₦",
                "Ø",
                "₱",
                "Q",
                "Ɽ",
                "₴",
                "₮",
                "Ʉ",
                "V",
                "₩",
                "Ӿ",
                "\u024e",
                "Ⱬ",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Identical to the lowercase table, so case is not kept.
        return new CharSequence[] {
                "₳",
                "฿",
                "₵",
                "Đ",
                "Ɇ",
                "₣",
                "₲",
                "\u2c67",
                "ł",
                "J",
                "₭",
                "Ⱡ",
                "₥",
                "₦",
                "Ø",
                "₱",
                "Q",
                "Ɽ",
                "₴",
                "₮",
                "Ʉ",
                "V",
                "₩",
                "Ӿ",
                "\u024e",
                "Ⱬ",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four table entries.
        return "₳฿₵Đ";
    }
}
