/*
 * Supplies the script letter style. The entries taken from Letterlike Symbols are single chars:
 * lowercase e, g and o, and capitals B, E, F, H, I, L, M and R; the rest are surrogate pairs. The
 * sample's second glyph, ℬ, is one of them.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical script letters. Several of them sit apart in the Letterlike Symbols block.
 */
public final class SpecialFontStyleE implements FontStyle {
    @Override
    public String getName() {
        return "𝒮𝒸𝓇𝒾𝓅𝓉";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝒜ℬ𝒞𝒟";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝒶", "𝒷", "𝒸", "𝒹", "ℯ", "𝒻", "ℊ", "𝒽", "𝒾", "𝒿", "𝓀", "𝓁", "𝓂", "𝓃", "ℴ", "𝓅", "𝓆", "𝓇", "𝓈", "𝓉", "𝓊", "𝓋", "𝓌", "𝓍", "𝓎", "𝓏" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝒜", "ℬ", "𝒞", "𝒟", "ℰ", "ℱ", "𝒢", "ℋ", "ℐ", "𝒥", "𝒦", "ℒ", "ℳ", "𝒩", "𝒪", "𝒫", "𝒬", "ℛ", "𝒮", "𝒯", "𝒰", "𝒱", "𝒲", "𝒳", "𝒴", "𝒵" };
    }
}
