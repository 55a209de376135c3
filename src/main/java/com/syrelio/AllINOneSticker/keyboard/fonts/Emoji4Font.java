/*
 * Maps the 26 letters to symbol strings through identical lowercase and uppercase tables, so the
 * uppercase flag never changes the output. Some entries are single chars and some are surrogate
 * pairs, so a glyph's String length is 1 or 2. FontAdapter lists this style and
 * FilteredFontAdapter removes it.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class Emoji4Font implements FontStyle {
    @Override
    public String getName() {
        return "Emoji 4";
    }

    @Override
    public String getSample() {
        // The sample is the first four table entries, the ones for 'a' to 'd'.
        return "\u2661\u232b\u260f\u2765";
    }
    
    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "\u2661", "\u232b", "\u260f", "\u2765", "\u263e", "\u0c0c", "\uaa04", "\ud81a\ude06",
        		"\u30b7", "\u1d25", "\u2639", "\u263b", "\ud80c\udc79", "\ud80c\udc80", "\u32db", "\u062a",
        		"\ud80c\udcb8", "\u263d", "\u2766", "\u266b", "\u271e", "\ud80c\udd89", "\ud80c\udcba", "\u2714",
        		"\u27aa", "\ud804\udc4d" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "\u2661", "\u232b", "\u260f", "\u2765", "\u263e", "\u0c0c", "\uaa04", "\ud81a\ude06",
        		"\u30b7", "\u1d25", "\u2639", "\u263b", "\ud80c\udc79", "\ud80c\udc80", "\u32db", "\u062a",
        		"\ud80c\udcb8", "\u263d", "\u2766", "\u266b", "\u271e", "\ud80c\udd89", "\ud80c\udcba", "\u2714",
        		"\u27aa", "\ud804\udc4d" };
    }
    
    @Override
    public CharSequence getCharacter(int c, boolean uppercase) {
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
    public boolean isSpaced() {
        return FontStyleDefaults.defaultSpaced(this);
    }
    
    @Override
    public float getHeightScale() {
        // Overrides the 1.0 default with 0.95; this is the only metric here that differs from
        // FontStyleDefaults.
        return 0.95f;
    }
    
}
