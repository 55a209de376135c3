/*
 * Supplies the fraktur style. Lowercase entries are all surrogate pairs; the five Letterlike
 * capitals, at indices 2, 7, 8, 17 and 25, are single chars, so the sample 𝔄𝔅ℭ𝔇 is seven chars
 * long, not eight.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical fraktur letters. Capitals C, H, I, R and Z sit apart in the Letterlike Symbols block.
 */
public final class SpecialFontStyleG implements FontStyle {
    @Override
    public String getName() {
        return "𝔉𝔯𝔞𝔨𝔱𝔲𝔯";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝔄𝔅ℭ𝔇";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝔞", "𝔟", "𝔠", "𝔡", "𝔢", "𝔣", "𝔤", "𝔥", "𝔦", "𝔧", "𝔨", "𝔩", "𝔪", "𝔫", "𝔬", "𝔭", "𝔮", "𝔯", "𝔰", "𝔱", "𝔲", "𝔳", "𝔴", "𝔵", "𝔶", "𝔷" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝔄", "𝔅", "ℭ", "𝔇", "𝔈", "𝔉", "𝔊", "ℌ", "ℑ", "𝔍", "𝔎", "𝔏", "𝔐", "𝔑", "𝔒", "𝔓", "𝔔", "ℜ", "𝔖", "𝔗", "𝔘", "𝔙", "𝔚", "𝔛", "𝔜", "ℨ" };
    }
}
