/*
 * Supplies the small capital style. Every entry is one char, so text in this style is as long as
 * its plain form. Index 16 holds ǫ and index 23 holds plain x; because both lists are equal, shift
 * changes neither typed text nor labels.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Small capitals; x is the plain letter and q is ǫ, as they have no small capital. Both lists
 * are identical, so case is lost.
 */
public final class SpecialFontStyleN implements FontStyle {
    @Override
    public String getName() {
        return "ꜱᴍᴀʟʟ ᴄᴀᴘꜱ";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "ᴀʙᴄᴅ";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "ᴀ", "ʙ", "ᴄ", "ᴅ", "ᴇ", "ꜰ", "ɢ", "ʜ", "ɪ", "ᴊ", "ᴋ", "ʟ", "ᴍ", "ɴ", "ᴏ", "ᴘ", "ǫ", "ʀ", "ꜱ", "ᴛ", "ᴜ", "ᴠ", "ᴡ", "x", "ʏ", "ᴢ" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "ᴀ", "ʙ", "ᴄ", "ᴅ", "ᴇ", "ꜰ", "ɢ", "ʜ", "ɪ", "ᴊ", "ᴋ", "ʟ", "ᴍ", "ɴ", "ᴏ", "ᴘ", "ǫ", "ʀ", "ꜱ", "ᴛ", "ᴜ", "ᴠ", "ᴡ", "x", "ʏ", "ᴢ" };
    }
}
