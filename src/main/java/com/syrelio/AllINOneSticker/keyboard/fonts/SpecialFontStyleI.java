/*
 * Supplies the sans-serif style. Each getter returns a new array of 26 strings, index 0 for a or A
 * through 25 for z or Z, so a word typed in it takes twice as many chars as its plain form.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical sans-serif letters; each glyph is a surrogate pair, two chars long.
 */
public final class SpecialFontStyleI implements FontStyle {
    @Override
    public String getName() {
        return "𝖢𝗅𝖾𝖺𝗇";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝖠𝖡𝖢𝖣";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝖺", "𝖻", "𝖼", "𝖽", "𝖾", "𝖿", "𝗀", "𝗁", "𝗂", "𝗃", "𝗄", "𝗅", "𝗆", "𝗇", "𝗈", "𝗉", "𝗊", "𝗋", "𝗌", "𝗍", "𝗎", "𝗏", "𝗐", "𝗑", "𝗒", "𝗓" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝖠", "𝖡", "𝖢", "𝖣", "𝖤", "𝖥", "𝖦", "𝖧", "𝖨", "𝖩", "𝖪", "𝖫", "𝖬", "𝖭", "𝖮", "𝖯", "𝖰", "𝖱", "𝖲", "𝖳", "𝖴", "𝖵", "𝖶", "𝖷", "𝖸", "𝖹" };
    }
}
