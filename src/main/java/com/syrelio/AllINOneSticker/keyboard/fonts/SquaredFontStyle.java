/*
 * Maps letters to supplementary-plane glyphs for the FontStyle contract. Every string is built
 * from surrogate pairs with high half D83C, so each glyph is two chars. Lowercase and uppercase
 * share the same 26 values, so case is dropped.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class SquaredFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        // Seven surrogate pairs, fourteen chars, all drawn from the table range.
        return "\uD83C\uDD42\uD83C\uDD40\uD83C\uDD44\uD83C\uDD30\uD83C\uDD41\uD83C\uDD34\uD83C\uDD42";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Fresh array per call. Entry i is D83C with low surrogate DD30 plus i, so index 0 is DD30
        // and index 25 is DD49.
        return new CharSequence[] {
                "\uD83C\uDD30",
                "\uD83C\uDD31",
                "\uD83C\uDD32",
                "\uD83C\uDD33",
                "\uD83C\uDD34",
                "\uD83C\uDD35",
                "\uD83C\uDD36",
                "\uD83C\uDD37",
                "\uD83C\uDD38",
                "\uD83C\uDD39",
                "\uD83C\uDD3A",
                "\uD83C\uDD3B",
                "\uD83C\uDD3C",
                "\uD83C\uDD3D",
                "\uD83C\uDD3E",
                "\uD83C\uDD3F",
                "\uD83C\uDD40",
                "\uD83C\uDD41",
                "\uD83C\uDD42",
                "\uD83C\uDD43",
                "\uD83C\uDD44",
                "\uD83C\uDD45",
                "\uD83C\uDD46",
                "\uD83C\uDD47",
                "\uD83C\uDD48",
                "\uD83C\uDD49",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // The same run DD30 through DD49 as the lowercase table, so both cases yield identical
        // glyphs.
        return new CharSequence[] {
                "\uD83C\uDD30",
                "\uD83C\uDD31",
                "\uD83C\uDD32",
                "\uD83C\uDD33",
                "\uD83C\uDD34",
                "\uD83C\uDD35",
                "\uD83C\uDD36",
                "\uD83C\uDD37",
                "\uD83C\uDD38",
                "\uD83C\uDD39",
                "\uD83C\uDD3A",
                "\uD83C\uDD3B",
                "\uD83C\uDD3C",
                "\uD83C\uDD3D",
                "\uD83C\uDD3E",
                "\uD83C\uDD3F",
                "\uD83C\uDD40",
                "\uD83C\uDD41",
                "\uD83C\uDD42",
                "\uD83C\uDD43",
                "\uD83C\uDD44",
                "\uD83C\uDD45",
                "\uD83C\uDD46",
                "\uD83C\uDD47",
                "\uD83C\uDD48",
                "\uD83C\uDD49",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four pairs, eight chars.
        return "\uD83C\uDD30\uD83C\uDD31\uD83C\uDD32\uD83C\uDD33";
    }

}
