package com.syrelio.AllINOneSticker.keyboard.fonts;

public final class ShotbetFont implements FontStyle {
    // Defaults come from the interface's Kotlin implementations
    @Override public float textScale() { return FontStyle.DefaultImpls.textScale(this); }
    @Override public boolean isSpaced() { return FontStyle.DefaultImpls.isSpaced(this); }
    @Override public float letterSpacing() { return FontStyle.DefaultImpls.letterSpacing(this); }
    @Override public CharSequence styledChar(int code, boolean shifted) { return FontStyle.DefaultImpls.styledChar(this, code, shifted); }
    @Override public float baselineOffset() { return FontStyle.DefaultImpls.baselineOffset(this); }
    @Override public String name() { return "Shotbet"; }
    @Override public CharSequence[] lowercase() {
        return new CharSequence[]{
                "『a』","『b』","『c』","『d』","『e』","『f』","『g』","『h』","『i』","『j』","『k』","『l』",
                "『m』","『n』","『o』","『p』","『q』","『r』","『s』","『t』","『u』","『v』","『w』","『x』","『y』","『z』"
        };
    }
    @Override public String preview() { return "『A』『B』『C』『D』"; }
    @Override public CharSequence[] uppercase() {
        return new CharSequence[]{
                "『A』","『B』","『C』","『D』","『E』","『F』","『G』","『H』","『I』","『J』","『K』","『L』",
                "『M』","『N』","『O』","『P』","『Q』","『R』","『S』","『T』","『U』","『V』","『W』","『X』","『Y』","『Z』"
        };
    }
}
