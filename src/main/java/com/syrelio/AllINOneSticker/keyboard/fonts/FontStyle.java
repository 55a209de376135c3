/*
 * Describes a letter style as two 26-entry glyph tables plus a name, a sample and layout metrics.
 * The default methods forward to the nested FontStyleDefaults, whose lookup turns a lowercase
 * character code into a table entry and whose metrics are scale 1.0, offset 0 and no spacing. Each
 * class shown here overrides every default method, most of them with the same delegation.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public interface FontStyle {
    default CharSequence getCharacter(int c, boolean uppercase) {
        return FontStyleDefaults.defaultCharacter(this, c, uppercase);
    }

    CharSequence[] getLowercaseChars();

    CharSequence[] getUppercaseChars();

    default float getOffset() {
        return FontStyleDefaults.defaultOffset(this);
    }

    default float getHeightScale() {
        return FontStyleDefaults.defaultHeightScale(this);
    }

    default float getWidthScale() {
        return FontStyleDefaults.defaultWidthScale(this);
    }

    String getName();

    String getSample();

    default boolean isSpaced() {
        return FontStyleDefaults.defaultSpaced(this);
    }

    final class FontStyleDefaults {
        // Maps 'a'..'z' to the style's glyph; any other code gives null
        public static CharSequence defaultCharacter(final FontStyle font, final int c, final boolean uppercase) {
            // For 'e' (101) the index is 4; 'A' (65) gives -32 and so null, so callers pass the
            // lowercase code and set uppercase to get the capital.
            final int index = c - 97;
            if (index >= 0 && index <= 25) {
                if (uppercase) {
                    return font.getUppercaseChars()[index];
                }
                return font.getLowercaseChars()[index];
            }
            else {
                return null;
            }
        }

        public static float defaultHeightScale(final FontStyle fontStyle) {
            return 1.0f;
        }

        public static float defaultOffset(final FontStyle fontStyle) {
            return 0.0f;
        }

        public static boolean defaultSpaced(final FontStyle fontStyle) {
            return false;
        }

        public static float defaultWidthScale(final FontStyle fontStyle) {
            return 1.0f;
        }
    }
}
