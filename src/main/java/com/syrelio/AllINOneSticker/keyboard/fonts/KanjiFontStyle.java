/*
 * Replaces each Latin letter with one non-Latin glyph for the FontStyle contract. A single
 * 26-entry table serves both cases, and the name and preview are drawn from that same table.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class KanjiFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        // Every glyph in the name also appears in the table below, including the escaped entry
        // found at index 6.
        return "爪卂几\u161c卂";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Returns a fresh 26-entry array on each call, so callers may modify it. Index 8 holds the
        // plain ASCII vertical bar rather than a glyph from another script.
        return new CharSequence[] {
                "卂",
                "乃",
                "匚",
                "ᗪ",
                "乇",
                "千",
                "\u161c",
                "卄",
                "|",
                "ﾌ",
                "\u049c",
                "ㄥ",
                "爪",
                "几",
                "ㄖ",
                "卩",
                "Ҩ",
                "尺",
                "丂",
                "ㄒ",
                "ㄩ",
                "\u142f",
                "山",
                "乂",
                "ㄚ",
                "乙",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Identical entry for entry to the lowercase table, so case is dropped: positions 0 and 0
        // give the same glyph whether lower or upper is asked for.
        return new CharSequence[] {
                "卂",
                "乃",
                "匚",
                "ᗪ",
                "乇",
                "千",
                "\u161c",
                "卄",
                "|",
                "ﾌ",
                "\u049c",
                "ㄥ",
                "爪",
                "几",
                "ㄖ",
                "卩",
                "Ҩ",
                "尺",
                "丂",
                "ㄒ",
                "ㄩ",
                "\u142f",
                "山",
                "乂",
                "ㄚ",
                "乙",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four table entries, which are the same in both cases.
        return "卂乃匚ᗪ";
    }
}
