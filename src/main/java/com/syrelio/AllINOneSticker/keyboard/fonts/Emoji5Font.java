/*
 * Maps each letter index to a symbol string through two identical 26-entry tables, so case makes
 * no difference to what getCharacter returns. Entries mix single chars and surrogate pairs. Each
 * table method builds a new array per call, and getCharacter goes through FontStyleDefaults, so
 * every lookup allocates a fresh table.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class Emoji5Font implements FontStyle {
    @Override
    public String getName() {
        return "Emoji 5";
    }

    @Override
    public String getSample() {
        // Repeats the table's first four entries.
        return "\u263c\u1bfd\u272b\u06de";
    }
    
    @Override
    public CharSequence[] getLowercaseChars() {
        return new CharSequence[] {
            "\u263c", "\u1bfd", "\u272b", "\u06de", "\ud81a\udcd4", "\u235f",
            "\ud81a\udcd8", "\ud80c\uddfd", "\ua66c", "\ud81a\uddb9", "\u2741", "\u1bfe", "\ud808\udeb9",
            "\u272a", "\u2042", "\u2318", "\u1aa5", "\ud81a\uddf7", "\ud81a\uddb9", "\u07f7", "\u0f04",
            "\u2730", "\u272f", "\u2606", "\u0f06", "\u2605"
        };
    }

    @Override
    public CharSequence[] getUppercaseChars() {
        return new CharSequence[] {
            "\u263c", "\u1bfd", "\u272b", "\u06de", "\ud81a\udcd4", "\u235f",
            "\ud81a\udcd8", "\ud80c\uddfd", "\ua66c", "\ud81a\uddb9", "\u2741", "\u1bfe", "\ud808\udeb9",
            "\u272a", "\u2042", "\u2318", "\u1aa5", "\ud81a\uddf7", "\ud81a\uddb9", "\u07f7", "\u0f04",
            "\u2730", "\u272f", "\u2606", "\u0f06", "\u2605"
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
        // Draws this style at 0.95 instead of the default height scale of 1.0; offset, width and
        // spacing keep their defaults.
        return 0.95f;
    }
}
