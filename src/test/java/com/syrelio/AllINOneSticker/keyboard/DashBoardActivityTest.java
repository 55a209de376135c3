/*
 * Drives DashBoardActivity: its pager, its bottom navigation, and the unlock flows of the font and
 * theme pages, which go through an ad dialog. The helpers start the activity and run the main
 * looper past its delayed page setup, find a page's view by fragment type, tap the dialog's free
 * button, and bind list rows on demand so they can be read without layout. Tests write
 * Settings.Secure before starting the activity to choose whether the app's keyboard is enabled or
 * default, which changes where the flows lead.
 */
package com.syrelio.AllINOneSticker.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.keyboard.fragments.FontListFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.FontPickerFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.SetupKeyboardFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.ThemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    /**
     * The keyboard service as a "package/class" component name, the form the input method settings
     * store.
     */
    private static final String OWN_KEYBOARD =
            "com.stickermaster/com.syrelio.AllINOneSticker.keyboard.service.FontdanceKeyboardInputService";

    /**
     * Writes through this resolver go into Robolectric's in-memory settings, which the activity
     * reads.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static DashBoardActivity startDashboard() {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The pager gets its pages 300 ms after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * Returns the view of the first attached fragment of the given type. It throws if the pager
     * has not created that page yet, for example before startDashboard's idle has run.
     */
    private static View page(DashBoardActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not a page");
    }

    /** Taps "get it free" in the ad dialog. */
    private static void getFree() {
        // This assumes the ad dialog is the most recently shown dialog. The idle runs the work the
        // click posts, so the unlock has finished on return.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_getfree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Unlocks the first font of the list and checks it is now installed and sorted last. */
    private static void unlockFirstFont(RecyclerView list) {
        // The first row is bound before the unlock, so its name is the one from before the list is
        // re-sorted.
        View first = row(list, 0);
        first.findViewById(R.id.lay_install).performClick();
        getFree();
        View last = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals(name(first), name(last));
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_installed).getVisibility());
        // The new first row still offers install, so only one font was unlocked.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lay_install).getVisibility());
    }

    @Test
    public void pagesAndBottomNavigationFollowEachOther() {
        DashBoardActivity activity = startDashboard();
        ViewPager pager = activity.findViewById(R.id.pager);
        BottomNavigationView navigation = activity.findViewById(R.id.bottomnavigation);
        // Five pages; the navigation items map to pages 1 (emoji), 3 (theme) and 4 (test
        // keyboard).
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        assertEquals(R.id.nav_theme, navigation.getSelectedItemId());
        navigation.setSelectedItemId(R.id.nav_testkeyboard);
        assertEquals(4, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.nav_emoji);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void unlockedFontSortsLastAndOpensSetupWhenNotDefaultKeyboard() {
        DashBoardActivity activity = startDashboard();
        unlockFirstFont(page(activity, FontPickerFragment.class).findViewById(R.id.recyler));
        // The app's keyboard is not the default here, so unlocking a font leads on to
        // SetupKeyboardActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupKeyboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unlockedEmojiFontSortsLastAndStaysWhenDefaultKeyboard() {
        // "default_input_method" is the secure settings key for the current default keyboard. It
        // is set before start so the activity sees it.
        Settings.Secure.putString(resolver, "default_input_method", OWN_KEYBOARD);
        DashBoardActivity activity = startDashboard();
        unlockFirstFont(page(activity, FontListFragment.class).findViewById(R.id.recyler));
        // With the app's keyboard already default, the unlock starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unlockedThemeShowsItsFreeLabel() {
        View theme = page(startDashboard(), ThemeFragment.class);
        theme.findViewById(R.id.lay_install2).performClick();
        getFree();
        // The unlocked theme swaps its install button for the free label, and the other theme
        // keeps its install button.
        assertEquals(View.GONE, theme.findViewById(R.id.lay_install2).getVisibility());
        assertEquals(View.VISIBLE, theme.findViewById(R.id.txtFree2).getVisibility());
        assertEquals(View.VISIBLE, theme.findViewById(R.id.lay_install1).getVisibility());
    }

    @Test
    public void setupShowsTestAreaOnceDefaultKeyboardAndChangesLanguage() {
        // Enabled but not default, so the setup page shows its setup area and hides the test area.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, OWN_KEYBOARD);
        DashBoardActivity activity = startDashboard();
        View setup = page(activity, SetupKeyboardFragment.class);
        assertEquals(View.GONE, setup.findViewById(R.id.root_test).getVisibility());

        // Unpaid: closing the pay dialog offers the ad, which leads to the keyboard picker
        setup.findViewById(R.id.btn_trial).performClick();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        getFree();
        // This stands in for the user picking the keyboard: the default is set, then
        // INPUT_METHOD_CHANGED is broadcast and delivered by the idle that follows.
        Settings.Secure.putString(resolver, "default_input_method", OWN_KEYBOARD);
        activity.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, setup.findViewById(R.id.root_setup).getVisibility());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.root_test).getVisibility());
        setup.findViewById(R.id.btn_changelang).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
    }
}
