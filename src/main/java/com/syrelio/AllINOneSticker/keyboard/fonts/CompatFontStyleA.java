/*
 * Supplies the circled letter style to the keyboard: getName and getSample are written in it, and
 * the two lists map a to z and A to Z, one entry per letter in alphabetical order. Every getter
 * builds a fresh array, so changing one returned array affects no later call.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

/**
 * Circled letters from the Basic Multilingual Plane, which devices below API 26 can show.
 */
public final class CompatFontStyleA implements FontStyle {
    @Override
    public String getName() {
        return "Ⓒⓘⓡⓒⓛⓔⓓ";
    }

    @Override
    public String getSample() {
        // The same as the first four uppercase entries.
        return "ⒶⒷⒸⒹ";
    }

    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] { "ⓐ", "ⓑ", "ⓒ", "ⓓ", "ⓔ", "ⓕ", "ⓖ", "ⓗ", "ⓘ", "ⓙ", "ⓚ", "ⓛ", "ⓜ", "ⓝ", "ⓞ", "ⓟ", "ⓠ", "ⓡ", "ⓢ", "ⓣ", "ⓤ", "ⓥ", "ⓦ", "ⓧ", "ⓨ", "ⓩ" };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] { "Ⓐ", "Ⓑ", "Ⓒ", "Ⓓ", "Ⓔ", "Ⓕ", "Ⓖ", "Ⓗ", "Ⓘ", "Ⓙ", "Ⓚ", "Ⓛ", "Ⓜ", "Ⓝ", "Ⓞ", "Ⓟ", "Ⓠ", "Ⓡ", "Ⓢ", "Ⓣ", "Ⓤ", "Ⓥ", "Ⓦ", "Ⓧ", "Ⓨ", "Ⓩ" };
    }
}
