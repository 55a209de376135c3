/*
 * Supplies the heart style. Each entry pairs a plain ASCII letter with a heart, so a typed word of
 * five letters becomes ten chars. Index 0 holds a or A and index 25 holds z or Z; both lists keep
 * that order and size.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Each letter is followed by a heart, so every entry is two chars long.
 */
public final class SpecialFontStyleA implements FontStyle {
    @Override
    public String getName() {
        return "Emoji 1";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "A♥B♥C♥D♥";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "a♥", "b♥", "c♥", "d♥", "e♥", "f♥", "g♥", "h♥", "i♥", "j♥", "k♥", "l♥", "m♥", "n♥", "o♥", "p♥", "q♥", "r♥", "s♥", "t♥", "u♥", "v♥", "w♥", "x♥", "y♥", "z♥" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "A♥", "B♥", "C♥", "D♥", "E♥", "F♥", "G♥", "H♥", "I♥", "J♥", "K♥", "L♥", "M♥", "N♥", "O♥", "P♥", "Q♥", "R♥", "S♥", "T♥", "U♥", "V♥", "W♥", "X♥", "Y♥", "Z♥" };
    }
}
