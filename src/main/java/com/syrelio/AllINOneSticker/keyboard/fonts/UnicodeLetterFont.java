/*
 * Supplies a keyboard font whose letters are escaped two-unit UTF-16 strings, exposed as new
 * 26-entry arrays for each case plus a display name and a preview.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class UnicodeLetterFont implements FontStyle {
    // Defaults come from the interface
    @Override public String getName() { return "\uD835\uDE4E\uD835\uDE56\uD835\uDE63\uD835\uDE68"; }
    /**
     * The 26 escapes rise by one per position, in the same a-to-z layout as the uppercase table;
     * each entry is two chars long, so code that maps by char index must treat one element as a
     * single unit.
     */
    @Override public CharSequence[] getLowercaseChars() {
        return new CharSequence[]{
                "\uD835\uDE56","\uD835\uDE57","\uD835\uDE58","\uD835\uDE59","\uD835\uDE5A","\uD835\uDE5B","\uD835\uDE5C","\uD835\uDE5D","\uD835\uDE5E","\uD835\uDE5F","\uD835\uDE60","\uD835\uDE61","\uD835\uDE62","\uD835\uDE63","\uD835\uDE64","\uD835\uDE65","\uD835\uDE66","\uD835\uDE67","\uD835\uDE68","\uD835\uDE69","\uD835\uDE6A","\uD835\uDE6B","\uD835\uDE6C","\uD835\uDE6D","\uD835\uDE6E","\uD835\uDE6F"
        };
    }
    /**
     * The preview is the first four uppercase entries joined together.
     */
    @Override public String getSample() { return "\uD835\uDE3C\uD835\uDE3D\uD835\uDE3E\uD835\uDE3F"; }
    @Override public CharSequence[] getUppercaseChars() {
        return new CharSequence[]{
                "\uD835\uDE3C","\uD835\uDE3D","\uD835\uDE3E","\uD835\uDE3F","\uD835\uDE40","\uD835\uDE41","\uD835\uDE42","\uD835\uDE43","\uD835\uDE44","\uD835\uDE45","\uD835\uDE46","\uD835\uDE47","\uD835\uDE48","\uD835\uDE49","\uD835\uDE4A","\uD835\uDE4B","\uD835\uDE4C","\uD835\uDE4D","\uD835\uDE4E","\uD835\uDE4F","\uD835\uDE50","\uD835\uDE51","\uD835\uDE52","\uD835\uDE53","\uD835\uDE54","\uD835\uDE55"
        };
    }
}
