/*
 * Exercises the bundled sticker packs end to end under Robolectric. Before each test the splash
 * screen runs as on a first start, copying and indexing the packs into the loader's static list,
 * and the test waits until the splash opens the next screen. Each test then does one of three
 * things: opens the dashboard's sticker tab, follows a row to the details screen, or queries the
 * sticker content provider by URI. The checks cover the two bundled packs "Basic Shapes" and "More
 * Shapes", with three stickers each.
 */
package com.syrelio.AllINOneSticker.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.SplashActivity;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.activity.StickerDetailsActivity;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.keyboard.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BundledStickerPacksTest {
    private static final String CONTENT = "content://com.stickermaster.provider.StickerContentProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's first start: the splash copies and indexes the bundled packs, then opens the paywall. */
    @Before
    public void firstStart() throws InterruptedException {
        // Clears the loader's static pack list, which outlives a single test, so each first start
        // indexes from an empty list.
        StickerPackLoader.stickerPacks = new ArrayList<>();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to 200 × 50 ms, about 10 s, for the splash's background work. Sleeping lets
        // other threads progress, and idling runs what they post back to the main thread.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the splash never started another screen within the wait.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    private static RecyclerView stickerTab() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Advances the main looper 300 ms, so delayed work posted during setup runs before the tab
        // is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomnavigation)).setSelectedItemId(R.id.nav_sticker);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the list has laid out its rows, so they can be fetched by position.
        return dashboard.findViewById(R.id.recycler_packs);
    }

    private static View row(RecyclerView list, int position) {
        // Returns null when the row at that position has not been laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void stickerTabListsBundledPacksAndAddWithoutMessengerShowsToast() {
        // the user's own pack is loaded too, but listed only below the bundled packs
        new Category("cats", "Cats", "01.webp", "Cats", 2, 0).save();
        // Reloads the packs so the saved category is read along with the bundled ones.
        StickerPackLoader.init(app);
        RecyclerView list = stickerTab();
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Basic Shapes", text(first, R.id.tv_name));
        assertEquals("More Shapes", text(row(list, 1), R.id.tv_name));
        // A pack that has not been added shows the install button and hides the installed marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.lay_install).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_installed).getVisibility());

        // checkActivities(true) makes starting an intent that no activity handles throw as on a
        // device. The add path then finds no messenger app and shows the toast.
        shadowOf(app).checkActivities(true);
        first.findViewById(R.id.lay_install).performClick();
        assertEquals("Whatsapp is not installed on the device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedMarkerOpensDetailsWithThePacksStickers() {
        RecyclerView list = stickerTab();
        // The second row's installed marker opens the details screen.
        row(list, 1).findViewById(R.id.tv_installed).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StickerDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The details activity is built from that intent, so it shows the pack the intent names,
        // with its three stickers.
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class, next).setup().get();
        assertEquals("More Shapes", ((TextView) details.findViewById(R.id.tv_pack_name)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.recycler_stickers);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    private Cursor query(ContentResolver resolver, String path) {
        return resolver.query(Uri.parse(CONTENT + path), null, null, null, null);
    }

    @Test
    public void providerServesPacksTheirStickersAndFilesAfterLoadingThemItself() throws Exception {
        // A later process holds no packs until the provider loads them
        StickerPackLoader.stickerPacks = new ArrayList<>();
        ContentResolver resolver = app.getContentResolver();
        // The metadata path lists every pack, two here, which the provider loads on demand.
        assertEquals(2, query(resolver, "metadata").getCount());

        // Adding a pack id after metadata/ narrows the result to that one pack.
        Cursor pack = query(resolver, "metadata/more_shapes");
        assertEquals(1, pack.getCount());
        pack.moveToFirst();
        assertEquals("More Shapes", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));

        Cursor stickers = query(resolver, "stickers/basic_shapes");
        assertEquals(3, stickers.getCount());
        // The last of the three sticker rows is 03.webp.
        stickers.moveToLast();
        assertEquals("03.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));

        byte[] served;
        try (InputStream in = resolver.openAssetFileDescriptor(Uri.parse(CONTENT + "stickers_asset/basic_shapes/03.webp"), "r").createInputStream()) {
            served = in.readAllBytes();
        }
        try (InputStream bundled = app.getAssets().open("offline/basic_shapes/03.webp")) {
            assertArrayEquals(bundled.readAllBytes(), served);
        }

        // Unknown ids give empty cursors rather than errors.
        assertEquals(0, query(resolver, "metadata/no_such_pack").getCount());
        assertEquals(0, query(resolver, "stickers/no_such_pack").getCount());
    }
}
