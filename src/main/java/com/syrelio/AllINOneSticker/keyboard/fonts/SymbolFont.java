/*
 * Maps letters to one single-char glyph each, mixing Unicode escapes with plain ASCII capitals at
 * the positions for i, k, o, t and y. Both tables are the same, so case is ignored. The name and
 * sample are spelled from glyphs in this table, and every metric uses FontStyleDefaults.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class SymbolFont implements FontStyle {
    @Override
    public String getName() {
        return "\u1455O\u15f0I\u1455";
    }

    @Override
    public String getSample() {
        // The four entries for 'a' to 'd'; the hex digits are written in upper case, but the chars
        // are the same.
        return "\u15E9\u15F7\u1455\u15EA";
    }
    
    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] {
            "\u15e9", "\u15f7", "\u1455", "\u15ea", "\u15f4", "\u15b4", "\u161c", "\u157c", "I", "\u148d",
            "K", "\u14aa", "\u15f0", "\u144e", "O", "\u146d", "\u146b", "\u1587", "\u054f", "T", "\u144c", "\u142f",
            "\u15ef", "\u166d", "Y", "\u1614"
        };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] {
            "\u15e9", "\u15f7", "\u1455", "\u15ea", "\u15f4", "\u15b4", "\u161c", "\u157c", "I", "\u148d",
            "K", "\u14aa", "\u15f0", "\u144e", "O", "\u146d", "\u146b", "\u1587", "\u054f", "T", "\u144c", "\u142f",
            "\u15ef", "\u166d", "Y", "\u1614"
        };
    }
    
    @Override
    public CharSequence getCharacter(int c, boolean uppercase) {
        // 'i' (105) gives index 8, the plain "I", even when uppercase is false.
        return FontStyleDefaults.defaultCharacter(this, c, uppercase);
    }
    
    @Override
    public float getOffset() {
        return FontStyleDefaults.defaultOffset(this);
    }
    
    @Override
    public float getWidthScale() {
        return FontStyleDefaults.defaultWidthScale(this);
    }
    
    @Override
    public float getHeightScale() {
        return FontStyleDefaults.defaultHeightScale(this);
    }
    
    @Override
    public boolean isSpaced() {
        return FontStyleDefaults.defaultSpaced(this);
    }
}
