/*
 * Maps letters to boxed letter glyphs written as literals; both tables are identical, so the
 * uppercase flag has no effect. Each glyph lies outside the Basic Multilingual Plane and takes two
 * chars. The name and sample use glyphs from the same set, and all metrics come from
 * FontStyleDefaults.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class RegionalIndicatorFont implements FontStyle {
    @Override
    public String getName() {
        return "🆂🆀🆄🅰🆁🅴🆂";
    }

    @Override
    public String getSample() {
        return "🅰🅱🅲🅳";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "🅰", "🅱", "🅲", "🅳", "🅴", "🅵", "🅶", "🅷", "🅸", "🅹", "🅺", "🅻", "🅼", "🅽", "🅾", "🅿", "🆀", "🆁", "🆂", "🆃", "🆄", "🆅", "🆆", "🆇", "🆈", "🆉" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "🅰", "🅱", "🅲", "🅳", "🅴", "🅵", "🅶", "🅷", "🅸", "🅹", "🅺", "🅻", "🅼", "🅽", "🅾", "🅿", "🆀", "🆁", "🆂", "🆃", "🆄", "🆅", "🆆", "🆇", "🆈", "🆉" };
    }
    
    @Override
    public CharSequence getCharacter(int c, boolean uppercase) {
        // For 'z' (122) the index is 25, the table's last entry; any code past 'z' returns null.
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
