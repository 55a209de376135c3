/*
 * Defines a letter style with 26 lowercase and 26 distinct uppercase glyphs written as literals;
 * each lies outside the Basic Multilingual Plane, so it takes two chars in a Java String. Metrics
 * and spacing come from FontStyleDefaults and match the interface defaults.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class AlphanumericFontB implements FontStyle {
    @Override
    public String getName() {
        return "𝑺𝒆𝒓𝒊𝒇";
    }

    @Override
    public String getSample() {
        return "𝑨𝑩𝑪𝑫";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝒂", "𝒃", "𝒄", "𝒅", "𝒆", "𝒇", "𝒈", "𝒉", "𝒊", "𝒋", "𝒌", "𝒍", "𝒎", "𝒏", "𝒐", "𝒑", "𝒒", "𝒓", "𝒔", "𝒕", "𝒖", "𝒗", "𝒘", "𝒙", "𝒚", "𝒛" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝑨", "𝑩", "𝑪", "𝑫", "𝑬", "𝑭", "𝑮", "𝑯", "𝑰", "𝑱", "𝑲", "𝑳", "𝑴", "𝑵", "𝑶", "𝑷", "𝑸", "𝑹", "𝑺", "𝑻", "𝑼", "𝑽", "𝑾", "𝑿", "𝒀", "𝒁" };
    }
    
    @Override
    public CharSequence getCharacter(int c, boolean uppercase) {
        // Here the uppercase flag picks a different glyph: 'a' gives index 0, and the flag chooses
        // which table that index reads.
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
