/*
 * Keyboard subclass that builds its keys from an XML layout resource through the platform parser
 * without changes. It exposes, through the static keyCodes holder, the custom key code -101
 * returned by getSwitchKeyCode.
 */
package com.syrelio.AllINOneSticker.keyboard.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public final class CustomKeyboard extends Keyboard {

    public static final KeyCodes keyCodes = new KeyCodes();

    public CustomKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    public Key createKeyFromXml(Resources resources, Keyboard.Row row, int x, int y, XmlResourceParser xmlResourceParser) {
        return super.createKeyFromXml(resources, row, x, y, xmlResourceParser);
    }

    public static final class KeyCodes {

        /**
         * Private, so keyCodes is the only instance.
         */
        private KeyCodes() {
        }

        public final int getSwitchKeyCode() {
            return -101;
        }
    }
}
