/*
 * Supplies the negative circled style. Each entry is a surrogate pair, so the sample 🅐🅑🅒🅓 is eight
 * chars. Since both lists hold the same 26 strings, shift leaves typed text and key labels
 * unchanged; the two lists are still built separately on every call.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Negative circled capitals. Both lists are identical, so case is lost.
 */
public final class SpecialFontStyleM implements FontStyle {
    @Override
    public String getName() {
        return "🅑🅤🅑🅑🅛🅔";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "🅐🅑🅒🅓";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "🅐", "🅑", "🅒", "🅓", "🅔", "🅕", "🅖", "🅗", "🅘", "🅙", "🅚", "🅛", "🅜", "🅝", "🅞", "🅟", "🅠", "🅡", "🅢", "🅣", "🅤", "🅥", "🅦", "🅧", "🅨", "🅩" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "🅐", "🅑", "🅒", "🅓", "🅔", "🅕", "🅖", "🅗", "🅘", "🅙", "🅚", "🅛", "🅜", "🅝", "🅞", "🅟", "🅠", "🅡", "🅢", "🅣", "🅤", "🅥", "🅦", "🅧", "🅨", "🅩" };
    }
}
