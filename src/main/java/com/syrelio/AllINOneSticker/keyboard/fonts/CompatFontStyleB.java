/*
 * Supplies the fullwidth letter style. Each entry is one char, and entry i of either list stands
 * for the letter i places after a or A, so index 0 is ａ or Ａ and index 25 is ｚ or Ｚ. Both lists
 * must keep 26 entries in that order.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Fullwidth letters from the Basic Multilingual Plane, which devices below API 26 can show.
 */
public final class CompatFontStyleB implements FontStyle {
    @Override
    public String getName() {
        return "Ｗｉｄｅ";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "ＡＢＣＤ";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "ａ", "ｂ", "ｃ", "ｄ", "ｅ", "ｆ", "ｇ", "ｈ", "ｉ", "ｊ", "ｋ", "ｌ", "ｍ", "ｎ", "ｏ", "ｐ", "ｑ", "ｒ", "ｓ", "ｔ", "ｕ", "ｖ", "ｗ", "ｘ", "ｙ", "ｚ" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "Ａ", "Ｂ", "Ｃ", "Ｄ", "Ｅ", "Ｆ", "Ｇ", "Ｈ", "Ｉ", "Ｊ", "Ｋ", "Ｌ", "Ｍ", "Ｎ", "Ｏ", "Ｐ", "Ｑ", "Ｒ", "Ｓ", "Ｔ", "Ｕ", "Ｖ", "Ｗ", "Ｘ", "Ｙ", "Ｚ" };
    }
}
