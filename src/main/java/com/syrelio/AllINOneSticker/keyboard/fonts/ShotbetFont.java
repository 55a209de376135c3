/*
 * Supplies a keyboard font that wraps each Latin letter in corner brackets, as new 26-entry a-to-z
 * arrays for each case plus a name and a preview.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class ShotbetFont implements FontStyle {
    // Defaults come from the interface
    @Override public String getName() { return "Shotbet"; }
    /**
     * Index 0 is a and index 25 is z; each call builds a new array, so callers may change it
     * freely.
     */
    @Override public CharSequence[] getLowercaseChars() {
        return new CharSequence[]{
                "『a』","『b』","『c』","『d』","『e』","『f』","『g』","『h』","『i』","『j』","『k』","『l』",
                "『m』","『n』","『o』","『p』","『q』","『r』","『s』","『t』","『u』","『v』","『w』","『x』","『y』","『z』"
        };
    }
    /**
     * The preview is the first four uppercase entries joined together.
     */
    @Override public String getSample() { return "『A』『B』『C』『D』"; }
    @Override public CharSequence[] getUppercaseChars() {
        return new CharSequence[]{
                "『A』","『B』","『C』","『D』","『E』","『F』","『G』","『H』","『I』","『J』","『K』","『L』",
                "『M』","『N』","『O』","『P』","『Q』","『R』","『S』","『T』","『U』","『V』","『W』","『X』","『Y』","『Z』"
        };
    }
}
