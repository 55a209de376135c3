/*
 * Supplies the bold letter style. The lists hold strings rather than chars because each glyph
 * needs two chars; callers index them by letter, 0 for a up to 25 for z, so an entry's length of 2
 * never shifts the positions.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical bold letters; each glyph is a surrogate pair, two chars long.
 */
public final class FontBold implements FontStyle {
    @Override
    public String getName() {
        return "𝐁𝐨𝐥𝐝";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝐀𝐁𝐂𝐃";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝐚", "𝐛", "𝐜", "𝐝", "𝐞", "𝐟", "𝐠", "𝐡", "𝐢", "𝐣", "𝐤", "𝐥", "𝐦", "𝐧", "𝐨", "𝐩", "𝐪", "𝐫", "𝐬", "𝐭", "𝐮", "𝐯", "𝐰", "𝐱", "𝐲", "𝐳" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝐀", "𝐁", "𝐂", "𝐃", "𝐄", "𝐅", "𝐆", "𝐇", "𝐈", "𝐉", "𝐊", "𝐋", "𝐌", "𝐍", "𝐎", "𝐏", "𝐐", "𝐑", "𝐒", "𝐓", "𝐔", "𝐕", "𝐖", "𝐗", "𝐘", "𝐙" };
    }
}
