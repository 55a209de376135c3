/*
 * Supplies the parenthesized style, where case changes the entry length: lowercase entries are one
 * char, capitals two. The name mixes both, a capital followed by small letters. Index i of either
 * list stands for the letter i places after a or A.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Parenthesized letters: the small ones are in the BMP, the capitals are surrogate pairs.
 */
public final class SpecialFontStyleL implements FontStyle {
    @Override
    public String getName() {
        return "🄑⒭⒜⒞⒦⒠⒯";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "🄐🄑🄒🄓";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "⒜", "⒝", "⒞", "⒟", "⒠", "⒡", "⒢", "⒣", "⒤", "⒥", "⒦", "⒧", "⒨", "⒩", "⒪", "⒫", "⒬", "⒭", "⒮", "⒯", "⒰", "⒱", "⒲", "⒳", "⒴", "⒵" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "🄐", "🄑", "🄒", "🄓", "🄔", "🄕", "🄖", "🄗", "🄘", "🄙", "🄚", "🄛", "🄜", "🄝", "🄞", "🄟", "🄠", "🄡", "🄢", "🄣", "🄤", "🄥", "🄦", "🄧", "🄨", "🄩" };
    }
}
