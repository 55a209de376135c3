/*
 * Supplies a symbol style whose lowercase and uppercase tables hold the same 26 strings, so 'a'
 * and 'A' give the same entry. Most entries are surrogate pairs and a few are single chars, so
 * output is 1 or 2 chars per letter. getHeightScale returns 0.95 in place of the 1.0 default, and
 * the other metrics delegate to FontStyleDefaults. FontAdapter includes this style and
 * FilteredFontAdapter removes it.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class Emoji6Font implements FontStyle {
    @Override
    public String getName() {
        return "Emoji 6";
    }

    @Override
    public String getSample() {
        // Built from the first four table entries; two of them are surrogate pairs, so the sample
        // is six chars long.
        return "\u2655\u2408\ud800\udc83\ud800\udc82";
    }
    
    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] {
                "\u2655", "\u2408", "\ud800\udc83", "\ud800\udc82", "\ud80c\udc2c", "\ud80c\udd88",
                "\ud80c\udcd7", "\ud80c\udcf1", "\ud80c\udc21", "\ud80c\udc3f", "\ud80c\udd77", "\ud80c\udd8f",
                "\ud80c\udcf0", "\ud80c\udd01", "\ud80c\udce0", "\ud80c\udd7f", "\ud80c\udcdf", "\ud80c\udcbb",
                "\u2654", "\ud80c\udd99", "\ud80c\udcd2", "\ud800\udc8a", "\ud80c\udc89", "\u26a3", "\u0b08",
                "\ud81a\udc0c"
        };
    }
    
    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] {
                "\u2655", "\u2408", "\ud800\udc83", "\ud800\udc82", "\ud80c\udc2c", "\ud80c\udd88",
                "\ud80c\udcd7", "\ud80c\udcf1", "\ud80c\udc21", "\ud80c\udc3f", "\ud80c\udd77", "\ud80c\udd8f",
                "\ud80c\udcf0", "\ud80c\udd01", "\ud80c\udce0", "\ud80c\udd7f", "\ud80c\udcdf", "\ud80c\udcbb",
                "\u2654", "\ud80c\udd99", "\ud80c\udcd2", "\ud800\udc8a", "\ud80c\udc89", "\u26a3", "\u0b08",
                "\ud81a\udc0c"
        };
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
        return 0.95f;
    }
    
}
