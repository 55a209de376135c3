/*
 * Supplies the monospace style. Every entry is a surrogate pair, so the sample 𝙰𝙱𝙲𝙳 is eight
 * chars, and the name is written in the style itself. Both lists keep 26 entries in the a-to-z
 * order callers index by; each call builds a fresh array.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical monospace letters; each glyph is a surrogate pair, two chars long.
 */
public final class SpecialFontStyleK implements FontStyle {
    @Override
    public String getName() {
        return "𝚃𝚢𝚙𝚎𝚠𝚛𝚒𝚝𝚎𝚛";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝙰𝙱𝙲𝙳";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝚊", "𝚋", "𝚌", "𝚍", "𝚎", "𝚏", "𝚐", "𝚑", "𝚒", "𝚓", "𝚔", "𝚕", "𝚖", "𝚗", "𝚘", "𝚙", "𝚚", "𝚛", "𝚜", "𝚝", "𝚞", "𝚟", "𝚠", "𝚡", "𝚢", "𝚣" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝙰", "𝙱", "𝙲", "𝙳", "𝙴", "𝙵", "𝙶", "𝙷", "𝙸", "𝙹", "𝙺", "𝙻", "𝙼", "𝙽", "𝙾", "𝙿", "𝚀", "𝚁", "𝚂", "𝚃", "𝚄", "𝚅", "𝚆", "𝚇", "𝚈", "𝚉" };
    }
}
