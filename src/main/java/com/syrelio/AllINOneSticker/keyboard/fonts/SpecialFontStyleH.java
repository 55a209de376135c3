/*
 * Supplies the double-struck style. The seven Letterlike capitals sit at indices 2, 7, 13, 15, 16,
 * 17 and 25 and are one char each; every other entry, all lowercase included, is a surrogate pair.
 * The sample holds ℂ, so it is seven chars.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Double-struck letters. Capitals C, H, N, P, Q, R and Z sit apart in the Letterlike Symbols block.
 */
public final class SpecialFontStyleH implements FontStyle {
    @Override
    public String getName() {
        return "𝔻𝕠𝕦𝕓𝕝𝕖";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝔸𝔹ℂ𝔻";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝕒", "𝕓", "𝕔", "𝕕", "𝕖", "𝕗", "𝕘", "𝕙", "𝕚", "𝕛", "𝕜", "𝕝", "𝕞", "𝕟", "𝕠", "𝕡", "𝕢", "𝕣", "𝕤", "𝕥", "𝕦", "𝕧", "𝕨", "𝕩", "𝕪", "𝕫" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝔸", "𝔹", "ℂ", "𝔻", "𝔼", "𝔽", "𝔾", "ℍ", "𝕀", "𝕁", "𝕂", "𝕃", "𝕄", "ℕ", "𝕆", "ℙ", "ℚ", "ℝ", "𝕊", "𝕋", "𝕌", "𝕍", "𝕎", "𝕏", "𝕐", "ℤ" };
    }
}
