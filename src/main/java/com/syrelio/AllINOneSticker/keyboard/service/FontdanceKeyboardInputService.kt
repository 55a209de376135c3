/*
 * Implements an Android input method that shows a keyboard view inside an inflated container, with
 * a row of font tabs above it, and turns key presses into text committed to the focused editor.
 * onCreate sets up the preferences and the input method manager, onInitializeInterface builds the
 * two symbol keyboards, and onCreateInputView picks a language keyboard and a fallback keyboard
 * from the stored language before buildKeyboardView wires the tabs. The active font is kept in
 * KeyboardSelector.INSTANCE, and together with the language it decides which letter keyboard is
 * shown. onKey and onText commit text, stepping the cursor left after each insert when the layout
 * is spaced. onStartInput refreshes per-field state, rebuilds the view when the preferences ask
 * for it, and may show a rating prompt.
 */
package com.syrelio.AllINOneSticker.keyboard.service

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.text.InputType
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair

import com.syrelio.AllINOneSticker.PreferencesHelper
import com.syrelio.AllINOneSticker.keyboard.SplashActivity
import com.syrelio.AllINOneSticker.keyboard.fonts.FontRegular
import com.syrelio.AllINOneSticker.keyboard.fonts.FontStyle
import com.syrelio.AllINOneSticker.keyboard.settings.KeyboardPreferences
import com.syrelio.AllINOneSticker.keyboard.keyboard.CustomKeyboard
import com.syrelio.AllINOneSticker.keyboard.keyboard.FontsKeyboardView
import com.syrelio.AllINOneSticker.keyboard.keyboard.KeyboardSelector
import com.stickermaster.R

import java.util.Date

class FontdanceKeyboardInputService : InputMethodService(),
    KeyboardView.OnKeyboardActionListener {

    /**
     * Characters loaded from the word_separators string resource in onCreate; isWordSeparator
     * throws while this is still null.
     */
    private var wordSeparators: String? = null
    /**
     * Image button placed first in the font tab row; its click starts SplashActivity in a new
     * task, and onStartInput binds that same listener again.
     */
    internal var moreLinesButton: ImageButton? = null

    /**
     * Recreated on each buildKeyboardView; a font gets a tab only when its "font_" plus canonical
     * class name flag reads true here.
     */
    internal lateinit var fontStateStore: PreferencesHelper
    /**
     * One pair per font tab, matching a FontStyle to its button, so selectFont can find and
     * highlight the tab. It is cleared at the start of each build so a rebuilt view holds no
     * buttons from the old one.
     */
    private val fontButtons: MutableList<Pair<FontStyle, Button>> = ArrayList()
    var keyboardView: FontsKeyboardView? = null


    /**
     * Created in onCreate and read with !! everywhere else, so every caller relies on onCreate
     * having run first.
     */
    var preferences: KeyboardPreferences? = null
    private var fontTabsScrollView: HorizontalScrollView? = null
    private var shareButton: Button? = null

    /**
     * The InputMethodManager, used to switch to the next input method.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * An overlay that displays information that the user needs to acknowledge before using
     * the new keyboard.
     */
    var changeKeyboardOverlay: ConstraintLayout? = null

    /**
     * A button that the user needs to press after seeing the [changeKeyboardOverlay], for
     * opening the notification panel and dismissing the overlay.
     */
    private var keyboardSwitchButton: Button? = null

    /**
     * The main view that comprises the keyboard container (that includes button columns etc.)
     * with the keyboard itself (provided by the keyboard view.)
     */
    private var keyboardContainer: ConstraintLayout? = null

    /**
     * The current keyboard that is being displayed.
     */
    private var currentKeyboard: Keyboard? = null

    /**
     * The keyboard of the selected language and the default keyboard layout.
     */
    private var languageKeyboard: CustomKeyboard? = null
    /**
     * Every branch in onCreateInputView builds this from keyboard_layout, whatever the language;
     * fonts other than the regular one use it whenever the language is not "eng".
     */
    private var fallbackKeyboard: CustomKeyboard? = null

    /**
     * The "symbols" and "symbols shift" keyboards.
     */
    private var symbolsKeyboard: Keyboard? = null
    /**
     * Both symbol keyboards are built in onInitializeInterface and are compared by identity in
     * toggleShift and onKey.
     */
    private var symbolsShiftKeyboard: Keyboard? = null

    /**
     * Set by a quick double tap of shift; while true, onKey uppercases every committed character
     * and updateShiftState keeps the letter keyboards shifted.
     */
    private var capsLocked: Boolean = false
    /**
     * Time in milliseconds of the last single shift tap, or 0 after a tap has toggled the lock.
     */
    private var lastShiftTapTime: Long = 0L

    /**
     * Looked up lazily in setupRateOverlay and reused on later calls; other classes can read it
     * but only this class sets it.
     */
    var rateOverlay: ConstraintLayout? = null
        private set

    private var rateNowButton: Button? = null
    private var remindLaterButton: Button? = null

    /**
     * A tap that comes within 400 ms of the recorded tap, or any tap while locked, flips
     * capsLocked and clears the timestamp; any other tap only records its time. Taps at 1000 and
     * 1300 ms lock (1000 + 400 > 1300), and a third tap unlocks. Clearing the timestamp means a
     * quick fourth tap starts a new timing instead of locking again.
     */
    private fun toggleCapsLock() {
        val now = System.currentTimeMillis()
        if (lastShiftTapTime + 400 > now || capsLocked) {
            capsLocked = !capsLocked
            lastShiftTapTime = 0
        } else {
            lastShiftTapTime = now
        }
    }

    /**
     * Token of the dialog window that hosts the input view, handed to the InputMethodManager calls
     * in switchKeyboard; it is null while no window exists.
     */
    private val windowToken: IBinder?
        get() {
            val dialog = window

            return dialog?.window?.attributes?.token
        }

    /**
     * In a spaced layout every insert is followed by one step of the cursor to the left, so the
     * cursor is first moved one step right before the delete key is sent. The shift state is then
     * checked again, since deleting text can change the caps mode at the cursor.
     */
    private fun handleDelete() {

        if (KeyboardSelector.INSTANCE.getCurrentLayout().isSpaced()) {
            currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        }

        sendKeyCode(KeyEvent.KEYCODE_DEL)
        updateShiftState(currentInputEditorInfo)


    }

    /**
     * Switches to the next input method, or shows an overlay when that is not offered.
     */
    private fun switchKeyboard() {
        // From API 28 the service's own methods decide; on older versions the InputMethodManager
        // is asked, using the window token. When neither offers a next method, a floating keyboard
        // shows the in-keyboard overlay and a docked one shows the notification overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && shouldOfferSwitchingToNextInputMethod()) {
            switchToNextInputMethod(false)
        } else {
            // Throws if onCreate has not set the manager.
            val immLocal = inputMethodManager
                    ?: throw ExceptionInInitializerError("inputMethodManager")
            val switchKeyboardRequestWillShowInputMethodPicker = immLocal
                .shouldOfferSwitchingToNextInputMethod(windowToken)

            if (switchKeyboardRequestWillShowInputMethodPicker) {
                immLocal.switchToNextInputMethod(windowToken, false)
            } else {
                if (isKeyboardFloating()) {
                    showKeyboardSwitchOverlay()
                } else {
                    showKeyboardSwitchNotification()
                }
            }
        }
    }

    /**
     * Called when the shift key is pressed.
     * If we are currently in symbol mode, this key changes the symbol keyboard.
     * Otherwise, it toggles shift-state enabled.
     */
    private fun toggleShift() {
        // Does nothing until the fallback keyboard and both symbol keyboards exist.
        if (fallbackKeyboard == null || symbolsKeyboard == null || symbolsShiftKeyboard == null)
            return


        // On a letter keyboard the view is shifted whenever caps is locked, and otherwise the flag
        // just flips. From unshifted, the first tap shifts, a quick second tap locks and stays
        // shifted, and a third tap unlocks and makes it unshifted again.
        val keyboard = keyboardView?.keyboard
        if (keyboard == fallbackKeyboard) {
            toggleCapsLock()
            keyboardView?.let { it.isShifted = capsLocked || !it.isShifted }
            return
        }
        if (keyboardView?.keyboard == languageKeyboard) {
            toggleCapsLock()
            keyboardView?.let { it.isShifted = capsLocked || !it.isShifted }
            return
        }
        // In symbol mode shift swaps between the two symbol keyboards and marks the one now shown
        // as shifted or not, so its shift key shows which of the two is active.
        if (currentKeyboard === symbolsKeyboard) {
            symbolsKeyboard?.isShifted = true
            setActiveKeyboard(symbolsShiftKeyboard!!)
            symbolsShiftKeyboard?.isShifted = true
        } else if (currentKeyboard === symbolsShiftKeyboard) {
            symbolsKeyboard?.isShifted = false
            setActiveKeyboard(symbolsKeyboard!!)
            symbolsShiftKeyboard?.isShifted = false
        }
    }

    /**
     * Inflates the container, connects the keyboard view to this listener with key previews off,
     * and fills the tab row in this order: the more-lines button, the share button, then one
     * button for each enabled font that KeyboardSelector returns. It then shows the keyboard for
     * the stored font and highlights its tab without animation. The same keyboard choice is made
     * again 100 ms later through a Handler.
     */
    private fun buildKeyboardView() {
        Log.d("test", "initalizeKeyboard")
        Log.d("test", "initalizeKeyboard == null")
        keyboardContainer =
            layoutInflater.inflate(R.layout.container, null) as ConstraintLayout

        Log.e("initalizeKeyboard","size: "+getNavigationBarHeight(this))

        keyboardView = keyboardContainer?.findViewById<FontsKeyboardView>(R.id.keyboard_view)
        keyboardView?.setOnKeyboardActionListener(this)
        keyboardView?.isPreviewEnabled = false
        val fontTabsLinearLayout = keyboardContainer?.findViewById<View>(
            R.id.fonts_tabs_linear_layout
        ) as LinearLayout
        fontTabsScrollView = keyboardContainer?.findViewById<HorizontalScrollView>(
            R.id.horizontal_scroll_view
        )
        fontStateStore = PreferencesHelper(this)
        fontButtons.clear()


        moreLinesButton = ImageButton(this)
        moreLinesButton?.setImageResource(R.drawable.ic_more_lines)
        moreLinesButton?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        moreLinesButton?.adjustViewBounds = true
        moreLinesButton?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        moreLinesButton?.backgroundTintList = ColorStateList.valueOf(
            this.resources.getColor(R.color.colorKeyBackground))

        moreLinesButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(
                    Intent(this@FontdanceKeyboardInputService, SplashActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }
        })

        fontTabsLinearLayout.addView(moreLinesButton)

        shareButton = Button(this)
        shareButton?.isAllCaps = false
        shareButton?.backgroundTintList = ColorStateList.valueOf(
            this.resources.getColor(R.color.colorKeyBackground))
        shareButton?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        shareButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        updateShareButton()
        fontTabsLinearLayout.addView(shareButton)

        // Tabs keep the order in which getLayouts returns the fonts; fonts whose flag is false get
        // no button.
        for (fontStyle in KeyboardSelector.INSTANCE.getLayouts()) {
            if (!fontStateStore.getBoolean("font_" + fontStyle.javaClass.canonicalName)) continue
            val layButton = LayoutInflater.from(this).inflate(R.layout.lay_button, null)
            val btnFont = layButton.findViewById<Button>(R.id.btn_font)!!
            btnFont.isAllCaps = false

            // Ten dp converted to pixels: at density 3.0 the side padding is 30 px, and the bottom
            // padding is 30 px times the font's offset, so an offset of 0.5 gives 15 px.
            val paddingDp = 10f
            val density = getResources().displayMetrics.density
            val paddingPixel = (paddingDp * density).toInt()
            btnFont.setPadding(
                paddingPixel,
                0,
                paddingPixel,
                (paddingPixel * fontStyle.getOffset()).toInt()
            )
            // A width scale of 0.75 gives a 12 sp label, and a scale of 1 keeps 16 sp.
            btnFont.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, fontStyle.getWidthScale() * 16f
            )
            btnFont.text = fontStyle.getName()
            btnFont.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // The regular font always uses the language keyboard; any other font uses it
                    // only when the language is "eng" and otherwise uses the fallback keyboard.
                    // selectFont then stores the font and highlights its tab, and every key is
                    // redrawn after the change.
                    v.isSelected = true
                    if (fontStyle is FontRegular) {
                        setActiveKeyboard(languageKeyboard)
                    }else {
                        if (preferences!!.getLanguage().equals("eng")) {
                            setActiveKeyboard(languageKeyboard)
                        } else {
                            setActiveKeyboard(fallbackKeyboard)
                        }
                    }
                    selectFont(fontStyle, true)
                    keyboardView?.invalidateAllKeys()
                }
            })

            fontButtons.add(Pair(fontStyle, btnFont))

            fontTabsLinearLayout.addView(layButton)
        }
        // The same keyboard rule as a tab click is applied to the stored font; the tab is
        // highlighted without animation.
        val storedFont: FontStyle = KeyboardSelector.INSTANCE.loadCurrentLayout()

        if (storedFont is FontRegular) {
            setActiveKeyboard(languageKeyboard)
        }else {
            if (preferences!!.getLanguage().equals("eng")) {
                setActiveKeyboard(languageKeyboard)
            } else {
                setActiveKeyboard(fallbackKeyboard)
            }
        }
        selectFont(storedFont, false)

        Handler().postDelayed(object : Runnable{
            override fun run() {
                if (KeyboardSelector.INSTANCE.loadCurrentLayout() is FontRegular) {
                    setActiveKeyboard(languageKeyboard)
                }else {
                    if (preferences!!.getLanguage().equals("eng")) {
                        setActiveKeyboard(languageKeyboard)
                    } else {
                        setActiveKeyboard(fallbackKeyboard)
                    }
                }
            }
        },100)

    }

    /**
     * Sends a down event and then an up event for one key code on the current input connection.
     */
    private fun sendKeyCode(code: Int) {
        currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /**
     * The only place that assigns currentKeyboard, which keeps it the same as the keyboard the
     * view shows; toggleShift compares it by identity. A null keyboard is passed on unchanged.
     */
    private fun setActiveKeyboard(keyboard: Keyboard?) {
        currentKeyboard = keyboard
        keyboardView?.setKeyboard(keyboard)
    }

    /**
     * Update share button item to set share text based
     * on editorInfo.packageName.
     */
    private fun updateShareButton() {
        // Runs when the view is built and on every onStartInput, so the button matches the app
        // that owns the focused field. One package name gets a button that inserts a fixed handle;
        // every other app gets "Share App", which commits a store link built from this app's
        // package name.
        if (shareButton != null) {
            val editorInfo = currentInputEditorInfo
            if (editorInfo.packageName.equals("com.instagram.android")) {
                shareButton?.setText("@sample_handle")
                shareButton?.setOnClickListener {
                    currentInputConnection.commitText("@sample_handle", 1)
                }
            } else {
                shareButton?.setText("Share App")
                shareButton?.setTextColor(this.resources.getColor(R.color.colorKeyText))
                shareButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        currentInputConnection.commitText(
                            "Check out the App at: https://play.google.com/store/apps/details?id=" + this@FontdanceKeyboardInputService.packageName,
                            1
                        )
                    }
                })
            }
        }
    }

    /**
     * The stored rate date works as a timer. A value of -1 means it was never set, so the first
     * call stores the current time and returns without showing anything. Later calls show the
     * overlay only once 259200000 ms have passed: with the date stored on day 0, a start on day 2
     * returns early and a start on day 3 shows it. "Remind me later" stores nowDate, which is the
     * time this method ran rather than the time of the click, so the three-day wait begins again.
     */
    private fun setupRateOverlay() {

        keyboardContainer?.let {


            // The overlay view is looked up only once and then reused on every later call.
            if (rateOverlay == null) {
                rateOverlay = it.findViewById(R.id.keyboard_rate_overlay)
            }
            rateOverlay?.isClickable = true


            val nowDate = Date(System.currentTimeMillis())

            Log.d("test", "setupRateOverlayView ${nowDate.time} ${preferences!!.getRateDate().time} ${System.currentTimeMillis() - preferences!!.getRateDate().time}")

            if (preferences!!.getRateDate().time == -1L) {
                preferences!!.setRateDate(nowDate)
                return
            } else if (System.currentTimeMillis() - preferences!!.getRateDate().time < 259200000L) { //3 Days not passed
                Log.d("test","less than time ${System.currentTimeMillis() - preferences!!.getRateDate().time}")
                return
            }

            rateOverlay?.visibility = View.VISIBLE

            rateNowButton = it.findViewById<View>(R.id.rate_now_button) as Button

            rateNowButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A date far in the future keeps the overlay from showing again
                    preferences!!.setRateDate(Date(3000, 0, 0))
                    openPlayStoreListing()
                    rateOverlay?.visibility = View.INVISIBLE
                }
            })

            remindLaterButton = it.findViewById<View>(R.id.remind_me_later_button) as Button

            remindLaterButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    preferences!!.setRateDate(nowDate)
                    rateOverlay!!.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * Only the two letter keyboards are changed here; the symbol keyboards keep their own shift
     * state. A letter keyboard is shifted when caps is locked or when the editor's cursor caps
     * mode for the field's input type is non-zero, for example at the start of a sentence in a
     * field that asks for sentence caps. A TYPE_NULL field always counts as 0.
     */
    private fun updateShiftState(editorInfo: EditorInfo?) {
        if (editorInfo == null || fallbackKeyboard == null) return
        val keyboardLocal = keyboardView
        if (keyboardLocal == null) return
        val keyboard = keyboardLocal.keyboard
        if (fallbackKeyboard == keyboard) {
            val ccm = if (currentInputEditorInfo != null && currentInputEditorInfo.inputType != InputType.TYPE_NULL) {
                currentInputConnection.getCursorCapsMode(editorInfo.inputType)
            } else {
                0
            }
            fallbackKeyboard?.isShifted = capsLocked || ccm != 0
        } else if (keyboardLocal.keyboard == languageKeyboard) {
            val ccm = if (currentInputEditorInfo != null && currentInputEditorInfo.inputType != InputType.TYPE_NULL) {
                currentInputConnection.getCursorCapsMode(editorInfo.inputType)
            } else {
                0
            }
            languageKeyboard?.isShifted = capsLocked || ccm != 0
        }
    }

    /**
     * A navigation bar is assumed only when the device reports neither a permanent menu key nor a
     * home key. Its height is then read from the system "navigation_bar_height" dimension, and 0
     * is returned when that resource is missing or when such keys exist.
     */
    fun getNavigationBarHeight(context: Context): Int {
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)

        if (!hasMenuKey && !hasHomeKey) {
            //The device has a navigation bar
            val resources = context.resources

            val resourceId: Int = resources.getIdentifier(
                "navigation_bar_height",
                "dimen", "android"
            )
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId)
            }
        }
        return 0
    }

    /**
     * Compares the real display size with the size apps can use; a gap of more than 125 px in
     * either dimension counts as floating. A 1080×2400 display with 2200 usable px of height gives
     * a gap of 200 and returns true, while 2340 gives 60 and returns false. If no WindowManager is
     * returned, the result is also true.
     */
    fun isKeyboardFloating(): Boolean {
        val wm = getSystemService(Context.WINDOW_SERVICE)
        if (wm !is WindowManager) return true
        val display = wm.defaultDisplay
        val refDm = DisplayMetrics()
        display.getRealMetrics(refDm)
        val refW = refDm.widthPixels
        val refH = refDm.heightPixels
        val workDm = DisplayMetrics()
        display.getMetrics(workDm)
        val workH = workDm.heightPixels
        val workW = workDm.widthPixels
        return refW - workW > 125 || refH - workH > 125
    }

    /**
     * KeyboardSelector has to be initialised here, before any later call reads or loads the
     * current layout. A missing InputMethodManager throws, so creation fails at once instead of
     * failing later in switchKeyboard.
     */
    override fun onCreate() {
        Log.d("test", "onCreate")
        KeyboardSelector.INSTANCE.init(this)
        wordSeparators = resources.getString(R.string.word_separators)
        preferences = KeyboardPreferences(this)

        inputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?: throw ClassCastException(
                "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager"
            )
        super.onCreate()
    }

    /**
     * Builds fresh letter keyboards for the stored language on each call, including the rebuild
     * that onStartInput requests. A language other than the four listed leaves both keyboards as
     * they were, which is null on the first run. buildKeyboardView chooses between these
     * keyboards, so they must be set before it runs.
     */
    override fun onCreateInputView(): View? {
        Log.d("test", "onCreateInputView")
        when (preferences!!.getLanguage()) {
            "eng" -> {
                languageKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_layout
                )
                fallbackKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_layout
                )
            }
            "jap" -> {
                languageKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_jap_layout
                )
                fallbackKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_layout
                )
            }
            "rus" -> {
                languageKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_russian_layout
                )
                fallbackKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_layout
                )
            }
            "thai" -> {
                languageKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_thai_layout
                )
                fallbackKeyboard = CustomKeyboard(
                    this,
                    R.layout.keyboard_layout
                )
            }
        }

        buildKeyboardView()
        return keyboardContainer
    }

    /**
     * The symbol keyboards are created here, and the service calls this method after creation and
     * again after a configuration change.
     */
    override fun onInitializeInterface() {
        super.onInitializeInterface()
        Log.d("test", "onInitializeInterface " + preferences!!.getLanguage())
        symbolsKeyboard = Keyboard(this, R.layout.symbols)
        symbolsShiftKeyboard = Keyboard(this, R.layout.symbols_shift)
    }

    /**
     * Dispatches on the primary code: delete, shift, done (sent as Enter), the custom switch code,
     * mode change, code 10 (a newline, also sent as Enter), and anything else, which is committed
     * as a character. A missing input connection drops the key.
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val inputConnection = currentInputConnection
        if (inputConnection == null) return
        Log.d("test", "onKey " + primaryCode)

        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleDelete()
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            toggleShift()
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        } else if (primaryCode == CustomKeyboard.keyCodes.getSwitchKeyCode()) {

            switchKeyboard()
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Mode change from either symbol keyboard returns to the language keyboard. From any
            // other keyboard, or when there is no language keyboard, it shows the unshifted
            // symbols keyboard.
            val shownKeyboard = keyboardView?.keyboard
            if (shownKeyboard != null
                && (shownKeyboard === symbolsKeyboard || shownKeyboard === symbolsShiftKeyboard)
            ) {
                if (this.languageKeyboard != null) {
                    setActiveKeyboard(this.languageKeyboard!!)
                    return
                }
            }
            if (symbolsKeyboard != null) {
                symbolsKeyboard?.isShifted = false
                setActiveKeyboard(symbolsKeyboard)
            }
        } else if (primaryCode == 10) {
            sendKeyCode(KeyEvent.KEYCODE_ENTER)
        } else {
            // The character is uppercased with the default locale when caps is locked or the shown
            // keyboard is shifted, so code 97 commits "A" instead of "a". On the language keyboard
            // the shift state is recomputed after each character, so a single shift drops unless
            // caps is locked or the cursor caps mode keeps it on; the fallback keyboard recomputes
            // only after a word separator.
            if (capsLocked || keyboardView!!.keyboard.isShifted) {
                inputConnection.commitText(
                    Char(primaryCode).toString().uppercase(java.util.Locale.getDefault()), 1
                )
            } else {
                inputConnection.commitText(Char(primaryCode).toString(), 1)
            }
            if (keyboardView!!.keyboard == languageKeyboard) {
                updateShiftState(currentInputEditorInfo)
                this.keyboardView?.invalidateAllKeys()
            }
            // In spaced layouts the cursor is moved one step left after each commit; handleDelete
            // undoes this step before it deletes.
            if (KeyboardSelector.INSTANCE.getCurrentLayout().isSpaced()) {
                inputConnection.sendKeyEvent(
                    KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
                )
                inputConnection.sendKeyEvent(
                    KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)
                )
            }

            if (isWordSeparator(primaryCode)) {
                updateShiftState(currentInputEditorInfo)
            }
        }
    }

    /**
     * Returns true when the character for the code appears in the separator string, and throws if
     * onCreate has not loaded the separators.
     */
    fun isWordSeparator(code: Int): Boolean {
        return wordSeparators?.contains(Char(code).toString())
            ?: throw ExceptionInInitializerError("wordSeparators")
    }

    /**
     * Runs for each new input field. The start date, the start count and the rating check are
     * updated only when more than 7000 ms have passed since the last recorded start and the view
     * exists. A pending reload rebuilds the whole input view and clears the reload flags. The
     * field's input class then decides which keyboard is shown.
     */
    override fun onStartInput(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInput(editorInfo, restarting)
        Log.d("test", "onStartInput")

        if (System.currentTimeMillis() - preferences!!.getLastStartDate().time > 7000L) {
            if (keyboardContainer != null) {
                preferences!!.setLastStartDate(Date(System.currentTimeMillis()))
                preferences!!.setStartCount(preferences!!.getStartCount() + 1)

                setupRateOverlay()
            }
        }

        if (preferences!!.isReloadRequired()) {
            preferences!!.setReloadCount(0)
            setInputView(onCreateInputView())
            preferences!!.setReloadRequired(false)
            preferences!!.setSettingsChanged(false)
        }

        if (moreLinesButton != null) {
            moreLinesButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(
                        Intent(this@FontdanceKeyboardInputService, SplashActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                }
            })
        }

        updateShareButton()

        if (editorInfo != null) {
            // Only the class bits of inputType are compared. Date, number and phone fields get the
            // symbols keyboard; text and every other class get the letters the selected font
            // uses, by the same rule as a tab click.
            when (editorInfo.inputType and InputType.TYPE_MASK_CLASS) {
                InputType.TYPE_CLASS_TEXT -> {
                    setActiveKeyboard(if (KeyboardSelector.INSTANCE.getCurrentLayout() is FontRegular || preferences!!.getLanguage().equals("eng")) languageKeyboard else fallbackKeyboard)
                    updateShiftState(editorInfo)
                }
                InputType.TYPE_CLASS_DATETIME -> setActiveKeyboard(symbolsKeyboard)
                InputType.TYPE_CLASS_NUMBER -> setActiveKeyboard(symbolsKeyboard)
                InputType.TYPE_CLASS_PHONE -> setActiveKeyboard(symbolsKeyboard)
                else -> {
                    setActiveKeyboard(if (KeyboardSelector.INSTANCE.getCurrentLayout() is FontRegular || preferences!!.getLanguage().equals("eng")) languageKeyboard else fallbackKeyboard)
                    updateShiftState(editorInfo)
                }
            }

            updateShiftState(editorInfo)
        }
    }

    /**
     * Commits multi-character key output in one go. It uses the same leftward cursor step as onKey
     * in spaced layouts, then refreshes the shift state.
     */
    override fun onText(text: CharSequence?) {
        val inputConnection = currentInputConnection
        if (inputConnection == null) return
        inputConnection.commitText(text, 1)
        if (KeyboardSelector.INSTANCE.getCurrentLayout().isSpaced()) {
            currentInputConnection.sendKeyEvent(
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
            )
            currentInputConnection.sendKeyEvent(
                KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)
            )
        }

        updateShiftState(currentInputEditorInfo)
    }

    /**
     * Swipe, press and release callbacks do nothing, so keys take effect only through onKey and
     * onText.
     */
    override fun swipeRight() {}

    override fun swipeLeft() {}

    override fun swipeDown() {}

    override fun swipeUp() {}

    override fun onPress(primaryCode: Int) {}

    override fun onRelease(primaryCode: Int) {}


    fun openPlayStoreListing() {
        val packageName = getPackageName()
        val androidMarketUri = Uri.parse("market://details?id=$packageName")
        val androidMarketIntent = Intent(Intent.ACTION_VIEW, androidMarketUri)
        androidMarketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        androidMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(androidMarketIntent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            val androidWebUri =
                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
            val androidWebIntent = Intent(Intent.ACTION_VIEW, androidWebUri)
            androidWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(androidWebIntent)
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        Log.d("test", "onConfigurationChanged")
        super.onConfigurationChanged(configuration)
    }

    /**
     * Gives the tab whose FontStyle equals the target the selected colours, and resets every other
     * tab to the default colours. It then stores the target as the current layout, which onKey,
     * onText and handleDelete read to decide on spacing. A font with no tab is still stored, but
     * then no tab is highlighted.
     */
    fun selectFont(targetFont: FontStyle, animated: Boolean) {
        for (pair in fontButtons) {
            if (pair.first == targetFont) {
                pair.second?.let {
                    it.backgroundTintList = ColorStateList.valueOf(
                        this.resources.getColor(R.color.colorKeySelected))
                    it.setTextColor(this.resources.getColor(R.color.colorKeyTextSelected))

                    val horizontalScrollView = fontTabsScrollView
                    if (horizontalScrollView == null)
                        throw ExceptionInInitializerError("horizontalScrollView")

                    if (horizontalScrollView.scrollX <= it.left &&
                        horizontalScrollView.scrollX + horizontalScrollView.width < it.right
                    ) {
                        if (animated) {
                            it.right
                        } else {
                            it.right
                        }
                    }
                }
            } else {
                pair.second?.let {
                    it.backgroundTintList = ColorStateList.valueOf(
                        this.resources.getColor(R.color.colorKeyBackground))
                    it.setTextColor(this.resources.getColor(R.color.colorKeyText))
                }
            }
        }
        KeyboardSelector.INSTANCE.setCurrentLayout(targetFont)
    }

    /**
     * Reaches StatusBarManager by reflection on the "statusbar" service, choosing the method name
     * by API level: expandNotificationsPanel or collapsePanels from API 17, and expand or collapse
     * before that. Any exception is printed and swallowed, which leaves the panel unchanged.
     */
    @SuppressLint("WrongConstant", "PrivateApi")
    fun setStatusBarExpanded(expand: Boolean) {
        val currentApiVersion = Build.VERSION.SDK_INT
        try {
            val statusBarService = getSystemService("statusbar")
            val statusBarClass = Class.forName("android.app.StatusBarManager")
            val methodName = if (expand) {
                if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) "expandNotificationsPanel" else "expand"
            } else {
                if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) "collapsePanels" else "collapse"
            }
            statusBarClass.getMethod(methodName).invoke(statusBarService)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows a floating overlay, for notifying the user that he should now use the
     * newly installed keyboard.
     */
    fun showKeyboardSwitchOverlay() {
        // changeKeyboardOverlay is pointed at this overlay each time, so it always refers to
        // whichever overlay was shown last.
        keyboardContainer?.let {
            changeKeyboardOverlay = it.findViewById(R.id.keyboard_switch_overlay)
            changeKeyboardOverlay?.visibility = View.VISIBLE

            // pressing the overlay makes it hide again.
            changeKeyboardOverlay?.setOnClickListener { view ->
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shows a notification, for notifying the user that he should now use the
     * newly installed keyboard.
     */
    fun showKeyboardSwitchNotification() {
        // Throws if the overlay has no switch button. The button opens the notification panel and
        // then hides the overlay.
        keyboardContainer?.let {
            changeKeyboardOverlay = it.findViewById(R.id.keyboard_switch_notification_overlay)

            changeKeyboardOverlay?.visibility = View.VISIBLE

            changeKeyboardOverlay?.setOnClickListener { view ->
                view.visibility = View.INVISIBLE
            }

            keyboardSwitchButton = changeKeyboardOverlay
                ?.findViewById(R.id.keyboard_switch_notification_button)

            keyboardSwitchButton
                ?: throw ExceptionInInitializerError("changeKeyboardOverlay")

            keyboardSwitchButton?.setOnClickListener {

                setStatusBarExpanded(true)

                changeKeyboardOverlay
                    ?: throw ExceptionInInitializerError("changeKeyboardOverlay")

                changeKeyboardOverlay?.visibility = View.INVISIBLE
            }
        }
    }

}
