/*
 * Runs FontdanceKeyboardInputService in Robolectric against a real EditText, pressing keys through
 * touch events on the keyboard view and reading back the field's text. setUp marks three fonts as
 * installed, creates the service, starts input on the field and shows the input window. The
 * helpers then advance the main looper so posted work finishes. startInput wraps the field's
 * connection to log key-down codes, which stand in for caret moves, and the tests cover font tabs,
 * shift and caps lock, upside-down typing, symbol pages, the done key, field types, language
 * change and the rate overlay timing.
 */
package com.syrelio.AllINOneSticker.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.stickermaster.R;
import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontBold;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontRegular;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.UpsideDownFontStyle;
import com.syrelio.AllINOneSticker.keyboard.keyboard.FontsKeyboardView;
import com.syrelio.AllINOneSticker.keyboard.keyboard.KeyboardSelector;
import com.syrelio.AllINOneSticker.keyboard.service.FontdanceKeyboardInputService;
import com.syrelio.AllINOneSticker.keyboard.settings.KeyboardPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontsKeyboardServiceTest {
    /**
     * One day in milliseconds, used to place rate dates relative to now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private EditText editText;
    private FontdanceKeyboardInputService service;
    private KeyboardPreferences preferences;
    /**
     * Key codes of every ACTION_DOWN key event sent to the field, in order. Nothing clears the
     * list between startInput calls, so tests clear it themselves.
     */
    private final List<Integer> sentKeys = new ArrayList<>();

    @Before
    public void setUp() {
        // Window focus is needed for the field to take focus and receive input from the service.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().windowFocusChanged(true).get();
        editText = new EditText(host);
        host.setContentView(editText);
        editText.requestFocus();
        PreferencesHelper fonts = new PreferencesHelper(host);
        // Fonts count as installed through "font_" plus the class's canonical name, and only these
        // three should get tabs.
        for (Class<?> font : new Class<?>[] {FontRegular.class, FontBold.class, UpsideDownFontStyle.class}) {
            fonts.putBoolean("font_" + font.getCanonicalName(), true);
        }
        preferences = new KeyboardPreferences(host);
        // Only create() is run; the service is then given input and a window by hand, the way the
        // system would.
        service = Robolectric.buildService(FontdanceKeyboardInputService.class).create().get();
        startInput();
        service.setInputView(service.onCreateInputView());
        // The system gives the input method window its token before showing it.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", from(IBinder.class, new Binder()));
        service.getWindow().show();
        idle();
    }

    private void idle() {
        // This advances the clock by 200 ms, so delayed posts run too, not only work that is due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void startInput() {
        EditorInfo editorInfo = new EditorInfo();
        // Robolectric measures no text, so caret moves are checked as the keys the field is sent.
        InputConnection connection = new InputConnectionWrapper(editText.onCreateInputConnection(editorInfo), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sentKeys.add(event.getKeyCode());
                }
                return super.sendKeyEvent(event);
            }
        };
        editorInfo.packageName = editText.getContext().getPackageName();
        // doStartInput is not public API, so it is reached by reflection. With restarting false,
        // each call acts as a fresh input start, which the language and rate tests count on.
        ReflectionHelpers.callInstanceMethod(service, "doStartInput", from(InputConnection.class, connection),
                from(EditorInfo.class, editorInfo), from(boolean.class, false));
    }

    private void press(int code) {
        FontsKeyboardView view = service.getKeyboardView();
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Key positions are relative to the keyboard area, so the view padding is added to
                // reach the key's centre.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same point and time make a tap, not a long press.
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        // Throws when the current page has no key with that code, for example a letter while the
        // symbols page is showing.
        throw new AssertionError("no key " + code);
    }

    private void type(String letters) {
        for (char letter : letters.toCharArray()) {
            // Each character is used as a key code, since a character key's primary code is the
            // value of its character.
            press(letter);
        }
    }

    private String text() {
        return editText.getText().toString();
    }

    private List<Button> tabs() {
        // The tab strip lives in the keyboard view's parent, not in the keyboard view itself.
        ViewGroup strip = ((View) service.getKeyboardView().getParent()).findViewById(R.id.fonts_tabs_linear_layout);
        List<Button> tabs = new ArrayList<>();
        // The more-lines and share buttons come first.
        for (int i = 2; i < strip.getChildCount(); i++) {
            tabs.add(strip.getChildAt(i).findViewById(R.id.btn_font));
        }
        return tabs;
    }

    private void tapTab(FontStyle font) {
        for (Button tab : tabs()) {
            if (tab.getText().toString().equals(font.getName())) {
                tab.performClick();
            }
        }
        // The tab is found by its font name, and the check goes through KeyboardSelector's current
        // layout rather than the button's state.
        assertEquals(font.getClass(), KeyboardSelector.INSTANCE.getCurrentLayout().getClass());
    }

    @Test
    public void installedFontsGetTabsAndTheSelectedFontIsTypedWithShiftCapsLockAndDelete() {
        List<String> names = new ArrayList<>();
        for (Button tab : tabs()) {
            names.add(tab.getText().toString());
        }
        // This order differs from the order setUp stored the fonts in, so the tabs follow the
        // service's own order.
        assertEquals(List.of(new FontRegular().getName(), new UpsideDownFontStyle().getName(), new FontBold().getName()),
                names);
        tapTab(new FontBold());

        type("h");
        // Trace: "h" is typed lowercase, then two shifts lock capitals for "cd". The next two
        // shifts leave a single shift, so "a" is a capital and "b" is not, giving h C D A b in
        // bold.
        press(Keyboard.KEYCODE_SHIFT);
        press(Keyboard.KEYCODE_SHIFT);
        type("cd");
        press(Keyboard.KEYCODE_SHIFT);
        press(Keyboard.KEYCODE_SHIFT);
        type("ab");
        assertEquals("𝐡𝐂𝐃𝐀𝐛", text());
        press(Keyboard.KEYCODE_DELETE);
        // One delete removes a whole bold character, even though each one takes two UTF-16 units.
        assertEquals("𝐡𝐂𝐃𝐀", text());
    }

    @Test
    public void upsideDownTextIsTypedBackwardsAndDeletedRightOfTheCaret() {
        tapTab(new UpsideDownFontStyle());
        type("ab");
        // After each character is inserted, the caret is moved back left over it, so each later
        // letter lands in front: "ab" reads as b then a. The two DPAD_LEFT codes are those moves.
        assertEquals("qɐ", text());
        assertEquals(List.of(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT), sentKeys);
        sentKeys.clear();
        press(Keyboard.KEYCODE_DELETE);
        // The caret sits left of the last letter typed, so delete first moves right, then deletes
        // that letter.
        assertEquals(List.of(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DEL), sentKeys);
    }

    @Test
    public void symbolsPagesTypeTheirKeysAndLeadBackToTheLetters() {
        // Mode change opens the symbols page, where "1" exists; shift then turns it to the shifted
        // page.
        press(Keyboard.KEYCODE_MODE_CHANGE);
        type("1");
        press(Keyboard.KEYCODE_SHIFT);
        // every character key of the shifted page types its label, shift or not
        StringBuilder shown = new StringBuilder("1");
        for (Keyboard.Key key : service.getKeyboardView().getKeyboard().getKeys()) {
            // Only keys whose code equals their label's first character are typing keys, so
            // function keys are skipped.
            if (key.codes[0] == key.label.charAt(0)) {
                press(key.codes[0]);
                shown.append(key.label);
            }
        }
        // A second mode change must lead back to the letters, which "q" proves.
        press(Keyboard.KEYCODE_MODE_CHANGE);
        type("q");
        assertEquals(shown + "q", text());
    }

    @Test
    public void theDoneKeyPressesAndReleasesEnter() {
        List<Integer> actions = new ArrayList<>();
        editText.setOnEditorActionListener((view, actionId, event) -> actions.add(event.getAction()));
        // onKey is called directly, with no key codes. The listener records one DOWN and one UP
        // action, as the field reports each editor action event.
        service.onKey(Keyboard.KEYCODE_DONE, null);
        idle();
        assertEquals(List.of(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), actions);
    }

    @Test
    public void numberFieldsGetTheSymbolsAndTextFieldsTheLetters() {
        // On the number field the keyboard must show symbols, or pressing "1" would throw. On the
        // text field it must show letters for "q".
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        startInput();
        type("1");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        startInput();
        type("q");
        assertEquals("1q", text());
    }

    @Test
    public void languageChosenInChangeActivityRebuildsTheKeyboardAtTheNextInputStart() {
        ChangeActivity activity = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.russian)).setChecked(true);
        activity.findViewById(R.id.btn_set_language).performClick();
        assertTrue(activity.isFinishing());

        startInput();
        idle();
        // "й" is found only if the rebuilt keyboard uses the chosen layout.
        type("й");
        assertEquals("й", text());
    }

    @Test
    public void rateOverlayShowsThreeDaysAfterTheFirstCountedStartUntilRemindMeLater() {
        startInput();
        long firstStart = preferences.getRateDate().getTime();
        // The first counted start records the current time as the rate date.
        assertTrue(firstStart > System.currentTimeMillis() - DAY);
        View overlay = service.getRateOverlay();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // The rate date is set one minute short of three days before, so the overlay stays hidden.
        // Resetting the last start date to 0 makes the next startInput count as a new start.
        preferences.setRateDate(new Date(firstStart - 3 * DAY + 60000));
        preferences.setLastStartDate(new Date(0));
        startInput();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // One minute past three days, so the counted start shows the overlay.
        preferences.setRateDate(new Date(firstStart - 3 * DAY - 60000));
        preferences.setLastStartDate(new Date(0));
        startInput();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.findViewById(R.id.remind_me_later_button).performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // Remind me later moves the rate date to now or later, hiding the overlay for a new
        // period.
        assertTrue(preferences.getRateDate().getTime() >= firstStart);
    }

    @Test
    public void rateNowOpensTheWebListingWhereNoStoreAppIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        Uri listing = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only a browser resolves the web listing. checkActivities(true) makes starting an intent
        // that nothing resolves fail, so the service must use this URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), browser);
        shadowOf(app).checkActivities(true);
        // Four days back, past the three-day wait, so the overlay is visible at the next start.
        preferences.setRateDate(new Date(System.currentTimeMillis() - 4 * DAY));
        preferences.setLastStartDate(new Date(0));
        startInput();
        View overlay = service.getRateOverlay();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        overlay.findViewById(R.id.rate_now_button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(listing, opened.getData());
        // Rating also hides the overlay.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}
