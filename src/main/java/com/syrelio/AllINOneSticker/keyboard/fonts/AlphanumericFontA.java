/*
 * Supplies a letter style whose 26 lowercase and 26 uppercase glyphs are each a surrogate pair, so
 * every entry is a two-char String. The name and sample are separate literals, and the sample is
 * the first four uppercase entries. Apart from the tables, every method delegates to
 * FontStyleDefaults and gives the same results as the interface defaults.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class AlphanumericFontA implements FontStyle {
    @Override
    public String getName() {
        return "\ud835\ude4e\ud835\ude56\ud835\ude63\ud835\ude68";
    }

    @Override
    public String getSample() {
        return "\ud835\ude08\ud835\ude09\ud835\ude0a\ud835\ude0b";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        // Low surrogates here run consecutively and continue straight on from the uppercase
        // table's last entry, so index i is the first entry's code point plus i.
        return new CharSequence[] { "\ud835\ude22", "\ud835\ude23", "\ud835\ude24", "\ud835\ude25", "\ud835\ude26",
                "\ud835\ude27", "\ud835\ude28", "\ud835\ude29", "\ud835\ude2a", "\ud835\ude2b", "\ud835\ude2c",
                "\ud835\ude2d", "\ud835\ude2e", "\ud835\ude2f", "\ud835\ude30", "\ud835\ude31", "\ud835\ude32",
                "\ud835\ude33", "\ud835\ude34", "\ud835\ude35", "\ud835\ude36", "\ud835\ude37", "\ud835\ude38",
                "\ud835\ude39", "\ud835\ude3a", "\ud835\ude3b" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "\ud835\ude08", "\ud835\ude09", "\ud835\ude0a", "\ud835\ude0b", "\ud835\ude0c",
                "\ud835\ude0d", "\ud835\ude0e", "\ud835\ude0f", "\ud835\ude10", "\ud835\ude11", "\ud835\ude12",
                "\ud835\ude13", "\ud835\ude14", "\ud835\ude15", "\ud835\ude16", "\ud835\ude17", "\ud835\ude18",
                "\ud835\ude19", "\ud835\ude1a", "\ud835\ude1b", "\ud835\ude1c", "\ud835\ude1d", "\ud835\ude1e",
                "\ud835\ude1f", "\ud835\ude20", "\ud835\ude21" };
    }
    
    @Override
    public CharSequence getCharacter(int c, boolean uppercase) {
        // With 'c' (99) the index is 2, and the third entry comes from whichever table the
        // uppercase flag selects.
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
