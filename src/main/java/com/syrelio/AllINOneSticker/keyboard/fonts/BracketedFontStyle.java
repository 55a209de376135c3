/*
 * Maps each Latin letter to a copy of itself wrapped in lenticular brackets, for the FontStyle
 * contract. Both tables run a to z, so position 0 holds the a form and position 25 the z form. The
 * name is a fixed string, and the preview joins the first four uppercase entries.
 */
package com.syrelio.AllINOneSticker.keyboard.fonts;

import androidx.annotation.NonNull;

public final class BracketedFontStyle implements FontStyle{

    @NonNull
    @Override
    public String getName() {
        return "Heavy";
    }

    @NonNull
    @Override
    public CharSequence[] getLowercaseChars() {
        // Builds a new 26-entry array on every call, so a caller may change it without affecting
        // later calls. Each entry is three chars: bracket, letter, bracket. For example, index 2
        // yields "【c】".
        return new CharSequence[] {
                "【a】",
                "【b】",
                "【c】",
                "【d】",
                "【e】",
                "【f】",
                "【g】",
                "【h】",
                "【i】",
                "【j】",
                "【k】",
                "【l】",
                "【m】",
                "【n】",
                "【o】",
                "【p】",
                "【q】",
                "【r】",
                "【s】",
                "【t】",
                "【u】",
                "【v】",
                "【w】",
                "【x】",
                "【y】",
                "【z】",
        };
    }

    @NonNull
    @Override
    public CharSequence[] getUppercaseChars() {
        // Unlike most of the styles beside it, this table keeps case, so index 2 yields "【C】"
        // rather than "【c】".
        return new CharSequence[] {
                "【A】",
                "【B】",
                "【C】",
                "【D】",
                "【E】",
                "【F】",
                "【G】",
                "【H】",
                "【I】",
                "【J】",
                "【K】",
                "【L】",
                "【M】",
                "【N】",
                "【O】",
                "【P】",
                "【Q】",
                "【R】",
                "【S】",
                "【T】",
                "【U】",
                "【V】",
                "【W】",
                "【X】",
                "【Y】",
                "【Z】",
        };
    }

    @NonNull
    @Override
    public String getSample() {
        // Twelve chars: the first four uppercase entries joined, three chars each.
        return "【A】【B】【C】【D】";
    }
}
