/*
 * Supplies the bold sans-serif style. Name and sample are written in the style itself, the name
 * spelling Strong. Each list holds 26 surrogate-pair strings in alphabetical order, so a word of
 * four letters typed in it is eight chars.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical sans-serif bold letters; each glyph is a surrogate pair, two chars long.
 */
public final class SpecialFontStyleJ implements FontStyle {
    @Override
    public String getName() {
        return "𝗦𝘁𝗿𝗼𝗻𝗴";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝗔𝗕𝗖𝗗";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝗮", "𝗯", "𝗰", "𝗱", "𝗲", "𝗳", "𝗴", "𝗵", "𝗶", "𝗷", "𝗸", "𝗹", "𝗺", "𝗻", "𝗼", "𝗽", "𝗾", "𝗿", "𝘀", "𝘁", "𝘂", "𝘃", "𝘄", "𝘅", "𝘆", "𝘇" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝗔", "𝗕", "𝗖", "𝗗", "𝗘", "𝗙", "𝗚", "𝗛", "𝗜", "𝗝", "𝗞", "𝗟", "𝗠", "𝗡", "𝗢", "𝗣", "𝗤", "𝗥", "𝗦", "𝗧", "𝗨", "𝗩", "𝗪", "𝗫", "𝗬", "𝗭" };
    }
}
