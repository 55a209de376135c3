/*
 * Wraps the listener it is given, so styled letters are typed only when the listener is set
 * through setOnKeyboardActionListener on this view. Both typed text and key labels come from
 * KeyboardSelector.INSTANCE.getCurrentLayout().getCharacter with the letter's code and the shift
 * state; after each letter, invalidateAllKeys leads to onDraw, which relabels the keys.
 */
package com.syrelio.AllINOneSticker.keyboard.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.syrelio.AllINOneSticker.keyboard.fonts.FontStyle;

/**
 * Shows and types the font that KeyboardSelector holds. Keys a-z are labelled with that font's
 * glyph and send it through onText, since a styled glyph is often two chars that onKey's single
 * code cannot carry. Every other key reaches onKey unchanged.
 */
public class FontsKeyboardView extends KeyboardView {

    public FontsKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontsKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only lowercase codes count, so a layout's letter keys must carry codes 97 to 122; an
     * uppercase code such as 65 goes to onKey as is.
     */
    private static boolean isLetter(int code) {
        return code >= 'a' && code <= 'z';
    }

    @Override
    public void setOnKeyboardActionListener(final OnKeyboardActionListener listener) {
        // Every callback but onKey only forwards, so the wrapped listener still sees the same
        // presses, releases, text and swipes.
        super.setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (isLetter(primaryCode)) {
                    FontStyle font = KeyboardSelector.INSTANCE.getCurrentLayout();
                    // The shift state is read here, before the listener acts, so the typed glyph
                    // matches the case of the labels the user saw.
                    listener.onText(font.getCharacter(primaryCode, isShifted()));
                    // A one-shot shift may have dropped, so the labels follow the new case.
                    invalidateAllKeys();
                } else {
                    // Shift, delete and any other non-letter code go to the wrapped listener,
                    // which handles them itself.
                    listener.onKey(primaryCode, keyCodes);
                }
            }

            @Override
            public void onText(CharSequence text) {
                listener.onText(text);
            }

            @Override
            public void onPress(int primaryCode) {
                listener.onPress(primaryCode);
            }

            @Override
            public void onRelease(int primaryCode) {
                listener.onRelease(primaryCode);
            }

            @Override
            public void swipeLeft() {
                listener.swipeLeft();
            }

            @Override
            public void swipeRight() {
                listener.swipeRight();
            }

            @Override
            public void swipeDown() {
                listener.swipeDown();
            }

            @Override
            public void swipeUp() {
                listener.swipeUp();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Labels are set just before the keys are drawn, so they follow the selected font and
        // the shift state.
        Keyboard keyboard = getKeyboard();
        if (keyboard != null) {
            FontStyle font = KeyboardSelector.INSTANCE.getCurrentLayout();
            for (Keyboard.Key key : keyboard.getKeys()) {
                if (isLetter(key.codes[0])) {
                    // key.codes[0] is the key's main code; letter labels are overwritten on every
                    // draw, so a label set elsewhere for a letter key does not last.
                    key.label = font.getCharacter(key.codes[0], keyboard.isShifted());
                }
            }
        }
        super.onDraw(canvas);
    }
}
