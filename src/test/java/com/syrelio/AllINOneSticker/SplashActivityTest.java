/*
 * Drives both splash screens under Robolectric. It checks that a first start copies the bundled
 * packs into files, indexes them in the database, loads them, and opens the paywall, and that a
 * failed copy leaves the first-start flag set so the next start retries. It also checks the timed
 * route to the dashboard once a purchase is saved and that the Branch callback stores only a
 * non-empty channel.
 */
package com.syrelio.AllINOneSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.keyboard.DashBoardActivity;
import com.syrelio.AllINOneSticker.keyboard.PaymentActivity;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontBold;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontRegular;
import com.syrelio.AllINOneSticker.keyboard.fonts.SymbolFont;
import com.syrelio.AllINOneSticker.keyboard.fonts.UpsideDownFontStyle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import io.branch.referral.Branch;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clears the shared pack list first, so that the packs the splash loads can be counted from
     * zero.
     */
    private String firstStartOpens(Class<? extends Activity> splash) throws InterruptedException {
        StickerPackLoader.stickerPacks.clear();
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        // Background work posts its result back to the main looper, so the loop waits in 50 ms
        // steps and idles that looper each time, giving up after 200 rounds, or 10 seconds, if the
        // activity has still not finished.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // This reads the intent the splash started as it finished, so the caller can assert which
        // screen came next.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void assertPacksLoaded() {
        assertTrue(new File(app.getFilesDir(), "stickers_asset/more_shapes/03.webp").isFile());
        // The asserted counts are six category rows and two loaded packs.
        assertEquals(6, SQLite.select().from(Category.class).where().queryList().size());
        assertEquals(2, StickerPackLoader.stickerPacks.size());
    }

    @Test
    public void firstStartCopiesIndexesAndLoadsPacksThenOpensPaywall() throws InterruptedException {
        assertEquals(PaymentActivity.class.getName(), firstStartOpens(SplashActivity.class));
        assertPacksLoaded();
        assertFalse(Hawk.get("isfirsttime", true));
    }

    @Test
    public void aFirstStartThatCannotCopyTheStickersIndexesNothingAndLoadsAgainAtTheNextStart() throws Exception {
        File folder = new File(app.getFilesDir(), "stickers_asset");
        // A plain file placed at the stickers_asset path prevents a folder of that name from being
        // made there, so the copy fails.
        assertTrue(folder.createNewFile());
        assertEquals(PaymentActivity.class.getName(), firstStartOpens(SplashActivity.class));
        assertEquals(0, SQLite.select().from(Category.class).where().queryList().size());
        // Since nothing was indexed, the first-start flag stays set, which is what makes the next
        // start try again.
        assertTrue(Hawk.get("isfirsttime", true));

        // Once the blocking file is removed, the same splash copies and loads everything.
        assertTrue(folder.delete());
        assertEquals(PaymentActivity.class.getName(), firstStartOpens(SplashActivity.class));
        assertPacksLoaded();
    }

    @Test
    public void laterStartMovesOnByItsTimerToDashboardOncePurchased() {
        Hawk.put("isfirsttime", false);
        new PreferencesHelper(app).putBoolean("purchased", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 3 seconds nothing has started yet; after one more second the dashboard is started,
        // which places the timer between 3 and 4 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_third).getVisibility());
    }

    @Test
    public void keyboardSplashLoadsPacksAndMarksStarterFontsThenOpensPaywall() throws InterruptedException {
        assertEquals(PaymentActivity.class.getName(), firstStartOpens(com.syrelio.AllINOneSticker.keyboard.SplashActivity.class));
        assertPacksLoaded();
        for (Class<?> font : List.of(FontRegular.class, FontBold.class, SymbolFont.class, UpsideDownFontStyle.class)) {
            // Each starter font is marked in preferences under "font_" followed by its canonical
            // class name.
            assertTrue(new PreferencesHelper(app).getBoolean("font_" + font.getCanonicalName()));
        }
    }

    @Test
    public void branchCallbacksStoreOnlyANonEmptyChannel() throws Exception {
        Hawk.put("isfirsttime", false);
        Hawk.put("isfirsttime1", false);
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
        for (Class<? extends Activity> splash : List.of(SplashActivity.class, com.syrelio.AllINOneSticker.keyboard.SplashActivity.class)) {
            // Only create runs here, and the callback is read from the private branchCallback
            // field so that it can be called directly without a Branch session.
            Branch.BranchReferralInitListener callback = ReflectionHelpers.getField(Robolectric.buildActivity(splash).create().get(), "branchCallback");
            // The preferences are cleared for each splash, so the second screen cannot pass on a
            // value the first one stored.
            saved.edit().clear().commit();
            // An empty "~channel" must leave no adChannel key at all, not even an empty one.
            callback.onInitFinished(new JSONObject().put("~channel", ""), null);
            assertFalse(saved.contains("adChannel"));
            callback.onInitFinished(new JSONObject().put("~channel", "ads"), null);
            assertEquals("ads", saved.getString("adChannel", null));
        }
    }
}
