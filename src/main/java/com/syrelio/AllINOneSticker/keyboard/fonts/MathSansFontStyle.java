/*
 * Maps letters to supplementary-plane glyphs through the FontStyle contract. Every string it
 * returns is made of surrogate pairs with high half D835. The lowercase and uppercase tables are
 * two back-to-back runs of 26 consecutive low surrogates. It keeps FontStyle's default scale and
 * spacing.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class MathSansFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        // Five surrogate pairs, ten chars, each also present in a table below.
        return "\uD835\uDE09\uD835\uDE22\uD835\uDE36\uD835\uDE26\uD835\uDE33";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Fresh array per call, with low surrogates DE22 at index 0 through DE3B at index 25. DE3B
        // sits one below the first uppercase value of MathMonospaceFontStyle, so miscounting here
        // lands in that style's glyphs.
        return new CharSequence[] {
                "\uD835\uDE22",
                "\uD835\uDE23",
                "\uD835\uDE24",
                "\uD835\uDE25",
                "\uD835\uDE26",
                "\uD835\uDE27",
                "\uD835\uDE28",
                "\uD835\uDE29",
                "\uD835\uDE2A",
                "\uD835\uDE2B",
                "\uD835\uDE2C",
                "\uD835\uDE2D",
                "\uD835\uDE2E",
                "\uD835\uDE2F",
                "\uD835\uDE30",
                "\uD835\uDE31",
                "\uD835\uDE32",
                "\uD835\uDE33",
                "\uD835\uDE34",
                "\uD835\uDE35",
                "\uD835\uDE36",
                "\uD835\uDE37",
                "\uD835\uDE38",
                "\uD835\uDE39",
                "\uD835\uDE3A",
                "\uD835\uDE3B",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Low surrogates DE08 through DE21, ending just below the lowercase start at DE22. Index 1
        // is D835 DE09.
        return new CharSequence[] {
                "\uD835\uDE08",
                "\uD835\uDE09",
                "\uD835\uDE0A",
                "\uD835\uDE0B",
                "\uD835\uDE0C",
                "\uD835\uDE0D",
                "\uD835\uDE0E",
                "\uD835\uDE0F",
                "\uD835\uDE10",
                "\uD835\uDE11",
                "\uD835\uDE12",
                "\uD835\uDE13",
                "\uD835\uDE14",
                "\uD835\uDE15",
                "\uD835\uDE16",
                "\uD835\uDE17",
                "\uD835\uDE18",
                "\uD835\uDE19",
                "\uD835\uDE1A",
                "\uD835\uDE1B",
                "\uD835\uDE1C",
                "\uD835\uDE1D",
                "\uD835\uDE1E",
                "\uD835\uDE1F",
                "\uD835\uDE20",
                "\uD835\uDE21",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // The first four uppercase pairs, eight chars.
        return "\uD835\uDE08\uD835\uDE09\uD835\uDE0A\uD835\uDE0B";
    }
}
