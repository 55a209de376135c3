/*
 * Supplies the bold script style. Unlike the plain script style, every letter here, e, g and o
 * included, comes from one run, so each entry is two chars. Entry i stands for the letter i places
 * after a or A, in both lists.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical bold script letters; each glyph is a surrogate pair, two chars long.
 */
public final class SpecialFontStyleF implements FontStyle {
    @Override
    public String getName() {
        return "𝓒𝓾𝓻𝓼𝓲𝓿𝓮";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝓐𝓑𝓒𝓓";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝓪", "𝓫", "𝓬", "𝓭", "𝓮", "𝓯", "𝓰", "𝓱", "𝓲", "𝓳", "𝓴", "𝓵", "𝓶", "𝓷", "𝓸", "𝓹", "𝓺", "𝓻", "𝓼", "𝓽", "𝓾", "𝓿", "𝔀", "𝔁", "𝔂", "𝔃" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝓐", "𝓑", "𝓒", "𝓓", "𝓔", "𝓕", "𝓖", "𝓗", "𝓘", "𝓙", "𝓚", "𝓛", "𝓜", "𝓝", "𝓞", "𝓟", "𝓠", "𝓡", "𝓢", "𝓣", "𝓤", "𝓥", "𝓦", "𝓧", "𝓨", "𝓩" };
    }
}
