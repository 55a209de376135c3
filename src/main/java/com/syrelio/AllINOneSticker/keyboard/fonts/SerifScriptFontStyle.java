/*
 * Replaces each Latin letter with a lookalike glyph for the FontStyle contract. Each glyph is a
 * single BMP char, and one table serves both lowercase and uppercase. The name and preview reuse
 * glyphs in the same style.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class SerifScriptFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        // Eight escapes, one char per glyph.
        return "\u025b\u057c\u0586\u025b\u028d\u026e\u029f\u025b";
    }

    @Override
    @NonNull
    public CharSequence[] getLowercaseChars() {
        // Fresh array per call. Literals and escapes are mixed, so searching the source for a
        // glyph may need both forms.
        return new CharSequence[] {
                "ǟ",
                "ɮ",
                "ƈ",
                "ɖ",
                "ɛ",
                "\u0284",
                "ɢ",
                "ɦ",
                "ɨ",
                "ʝ",
                "\u04c4",
                "ʟ",
                "\u028d",
                "ռ",
                "օ",
                "\u0584",
                "\u0566",
                "ʀ",
                "\u0586",
                "\u0236",
                "ʊ",
                "ʋ",
                "ա",
                "Ӽ",
                "ʏ",
                "ʐ",
        };
    }

    @Override
    @NonNull
    public CharSequence[] getUppercaseChars() {
        // Same entries as the lowercase table, so A and a produce one glyph.
        return new CharSequence[] {
                "ǟ",
                "ɮ",
                "ƈ",
                "ɖ",
                "ɛ",
                "\u0284",
                "ɢ",
                "ɦ",
                "ɨ",
                "ʝ",
                "\u04c4",
                "ʟ",
                "\u028d",
                "ռ",
                "օ",
                "\u0584",
                "\u0566",
                "ʀ",
                "\u0586",
                "\u0236",
                "ʊ",
                "ʋ",
                "ա",
                "Ӽ",
                "ʏ",
                "ʐ",
        };
    }

    @Override
    @NonNull
    public String getSample() {
        // The first four table entries.
        return "ǟɮƈɖ";
    }
}
