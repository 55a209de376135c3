/*
 * Supplies the italic letter style. Twenty-five lowercase entries and all uppercase entries are
 * surrogate pairs, but entry 7, h, is a single char, so entry lengths vary between one and two
 * chars and nothing may assume a fixed width.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Mathematical italic letters. Italic small h sits apart, at U+210E, outside the run.
 */
public final class SpecialFontStyleD implements FontStyle {
    @Override
    public String getName() {
        return "𝐼𝑡𝑎𝑙𝑖𝑐";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "𝐴𝐵𝐶𝐷";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "𝑎", "𝑏", "𝑐", "𝑑", "𝑒", "𝑓", "𝑔", "ℎ", "𝑖", "𝑗", "𝑘", "𝑙", "𝑚", "𝑛", "𝑜", "𝑝", "𝑞", "𝑟", "𝑠", "𝑡", "𝑢", "𝑣", "𝑤", "𝑥", "𝑦", "𝑧" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "𝐴", "𝐵", "𝐶", "𝐷", "𝐸", "𝐹", "𝐺", "𝐻", "𝐼", "𝐽", "𝐾", "𝐿", "𝑀", "𝑁", "𝑂", "𝑃", "𝑄", "𝑅", "𝑆", "𝑇", "𝑈", "𝑉", "𝑊", "𝑋", "𝑌", "𝑍" };
    }
}
