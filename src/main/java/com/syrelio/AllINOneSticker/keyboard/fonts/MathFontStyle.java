/*
 * Maps letters to supplementary-plane glyphs for the FontStyle contract. Among the styles shown
 * here, it is the only one that overrides both scale factors. The name, the sample and every table
 * entry are UTF-16 surrogate pairs sharing high surrogate D835. As a result, each visible glyph
 * takes two chars, and string code must step by code point, not by char.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class MathFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        // Six surrogate pairs, twelve chars. Every pair also appears in one of the two tables.
        return "\uD835\uDD72\uD835\uDD94\uD835\uDD99\uD835\uDD8D\uD835\uDD8E\uD835\uDD88";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // A new array on each call. Entry i pairs D835 with low surrogate DD86 plus i, so index 3
        // is D835 DD89 and index 25 is D835 DD9F.
        return new CharSequence[] {
                "\uD835\uDD86",
                "\uD835\uDD87",
                "\uD835\uDD88",
                "\uD835\uDD89",
                "\uD835\uDD8A",
                "\uD835\uDD8B",
                "\uD835\uDD8C",
                "\uD835\uDD8D",
                "\uD835\uDD8E",
                "\uD835\uDD8F",
                "\uD835\uDD90",
                "\uD835\uDD91",
                "\uD835\uDD92",
                "\uD835\uDD93",
                "\uD835\uDD94",
                "\uD835\uDD95",
                "\uD835\uDD96",
                "\uD835\uDD97",
                "\uD835\uDD98",
                "\uD835\uDD99",
                "\uD835\uDD9A",
                "\uD835\uDD9B",
                "\uD835\uDD9C",
                "\uD835\uDD9D",
                "\uD835\uDD9E",
                "\uD835\uDD9F",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Uses low surrogates DD6C through DD85. This run ends one below the lowercase start at
        // DD86, so the two tables form one unbroken sequence, and an off-by-one edit would
        // silently swap case.
        return new CharSequence[] {
                "\uD835\uDD6C",
                "\uD835\uDD6D",
                "\uD835\uDD6E",
                "\uD835\uDD6F",
                "\uD835\uDD70",
                "\uD835\uDD71",
                "\uD835\uDD72",
                "\uD835\uDD73",
                "\uD835\uDD74",
                "\uD835\uDD75",
                "\uD835\uDD76",
                "\uD835\uDD77",
                "\uD835\uDD78",
                "\uD835\uDD79",
                "\uD835\uDD7A",
                "\uD835\uDD7B",
                "\uD835\uDD7C",
                "\uD835\uDD7D",
                "\uD835\uDD7E",
                "\uD835\uDD7F",
                "\uD835\uDD80",
                "\uD835\uDD81",
                "\uD835\uDD82",
                "\uD835\uDD83",
                "\uD835\uDD84",
                "\uD835\uDD85",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four uppercase pairs, eight chars in total.
        return "\uD835\uDD6C\uD835\uDD6D\uD835\uDD6E\uD835\uDD6F";
    }

    @Override
    public float getHeightScale() {
        // A fixed factor that replaces FontStyle's default. How it is applied is left to the
        // caller.
        return 1.15f;
    }

    @Override
    public float getWidthScale() {
        // Kept separate from the height factor, so the two can differ: 1.2 here against 1.15
        // above.
        return 1.2f;
    }
}
