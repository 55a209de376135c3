/*
 * Runs this app's keyboard in a host screen and types a text through it. The keyboard's splash
 * runs first, so its starter fonts are marked installed. Then the first input method service the
 * manifest declares for this package is created and started against an EditText's input
 * connection, and its input view and window are set up and shown. A font tab is chosen by the
 * -Dfont name, and each character of -Dtext is sent as a simulated touch on the matching key, with
 * shift before uppercase letters. Finally the field's resulting text is printed.
 */
package com.syrelio.AllINOneSticker.start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;

import com.stickermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's second start command: Robolectric hosts the keyboard as Android would. The keyboard's
 * splash marks its starter fonts installed; then the input method that the manifest names is bound to a
 * text field, the font named by -Dfont (as its tab shows it, or in plain letters) is picked from its tab, the -Dtext is typed through the keyboard
 * view's keys and what the field then holds is printed. Plain {@code mvn test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {

    @Test
    public void start() throws Exception {
        // Without these properties the Bold font and the word hello are used.
        String font = System.getProperty("font", "Bold");
        String text = System.getProperty("text", "hello");
        android.app.Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(com.syrelio.AllINOneSticker.keyboard.SplashActivity.class).setup();
        // Waits up to 10 s of looper time for the splash to start its next screen. That start is
        // consumed here and not followed.
        for (int tenths = 0; tenths < 100 && shadowOf(app).getNextStartedActivity() == null; tenths++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        // windowFocusChanged(true) gives the host window focus, so the field can take input.
        Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText field = new EditText(host);
        host.setContentView(field);
        field.requestFocus();

        // Asks the package manager for this package's services that answer the input method
        // action; the first match is used.
        List<ResolveInfo> methods = app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod").setPackage(app.getPackageName()), 0);
        InputMethodService service = Robolectric.buildService(
                Class.forName(methods.get(0).serviceInfo.name).asSubclass(InputMethodService.class)).create().get();
        EditorInfo editorInfo = new EditorInfo();
        // Creating the connection also fills editorInfo with the field's input type and options.
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = host.getPackageName();
        // doStartInput is called by reflection with restarting set to false, which binds the
        // service to the field's connection as a first start.
        ReflectionHelpers.callInstanceMethod(service, "doStartInput", from(InputConnection.class, connection),
                from(EditorInfo.class, editorInfo), from(boolean.class, false));
        View input = service.onCreateInputView();
        // The created view is placed in the service's window, so the tabs and keyboard are found
        // under it.
        service.setInputView(input);
        // the system gives the input method window its token before it shows it
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", from(IBinder.class, new Binder()));
        service.getWindow().show();
        // Runs layout and posted work, so the keyboard view has key positions before they are
        // touched.
        ShadowLooper.idleMainLooper();

        ViewGroup tabs = input.findViewById(R.id.fonts_tabs_linear_layout);
        List<String> names = new ArrayList<>();
        Button tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tab children without a btn_font button are skipped.
            Button button = tabs.getChildAt(i).findViewById(R.id.btn_font);
            if (button != null) {
                names.add(button.getText().toString());
                // a name in styled letters matches its plain form too: "Bold" picks "𝐁𝐨𝐥𝐝"
                String name = button.getText().toString();
                // NFKC turns styled letters into plain ones and equalsIgnoreCase ignores case, so
                // "bold" also picks the tab. When several tabs match, the last one wins.
                if (name.equals(font) || Normalizer.normalize(name, Normalizer.Form.NFKC).equalsIgnoreCase(font)) {
                    tab = button;
                }
            }
        }
        if (tab == null) {
            // The message lists every tab name, so a wrong -Dfont can be corrected.
            throw new IllegalArgumentException("No tab for font " + font + "; the keyboard has " + names);
        }
        tab.performClick();

        KeyboardView keyboardView = input.findViewById(R.id.keyboard_view);
        for (char letter : text.toCharArray()) {
            // Shift is pressed before each uppercase letter, and then the lowercase key. So "Hi"
            // sends shift, h, i.
            if (Character.isUpperCase(letter)) {
                press(keyboardView, Keyboard.KEYCODE_SHIFT);
            }
            press(keyboardView, Character.toLowerCase(letter));
        }
        System.out.println("Fonts: " + names);
        System.out.println("Typed \"" + text + "\" in " + font + ": " + field.getText());
    }

    private static void press(KeyboardView view, int code) {
        // Only the first code of each key is compared, and the first matching key is pressed.
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // The touch lands on the key's centre, offset by the view's padding. For example,
                // a key at x 40 with width 80 and no padding is touched at x 80.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same time and place make a tap.
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                // Advances the looper 200 ms so delayed key handling runs before the next press.
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // A character with no matching key stops the typing with this message.
        throw new IllegalArgumentException("The keyboard has no key for '" + (char) code + "'");
    }
}
