/*
 * Supplies the plain style, in which each entry is the letter itself, so choosing it types the
 * same text as the keys' own codes. Its name and its sample ABCD are plain ASCII; the lists are
 * rebuilt on every call and hold 26 entries each.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * The plain letters a-z and A-Z, as the keyboard's own keys type them.
 */
public final class FontRegular implements FontStyle {
    @Override
    public String getName() {
        return "Regular";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "ABCD";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    }
}
