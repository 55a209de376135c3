/*
 * Builds the sticker tab in onCreateView: it makes sure the packs are loaded, drops every pack
 * that has stickerType 0 rows, and lists the rest through StickerPackAdapter, whose add requests
 * come back here to be started for a result. onActivityResult then refreshes those rows. A
 * ViewPager under the list carries the user's own packs through child fragments.
 */
package com.syrelio.AllINOneSticker.online;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.adapter.MainPagerAdapter;
import com.syrelio.AllINOneSticker.adapter.StickerPackAdapter;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.database.CategoryTable;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.stickermaster.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The dashboard's sticker tab: lists the bundled packs of StickerPackLoader.stickerPacks, each with
 * its add control or installed marker.
 */
public class OnlineFragment extends Fragment {
    /**
     * Kept from onCreateView so onActivityResult can refresh the rows; it is set there and not
     * before.
     */
    private StickerPackAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_online, container, false);
        // Only the first start loads the packs in the splash; a later start finds none.
        if (StickerPackLoader.stickerPacks.isEmpty()) {
            StickerPackLoader.init(getActivity());
        }
        RecyclerView recyclerView = root.findViewById(R.id.recycler_packs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The bundled packs only: the user's own packs, those with stickerType 0 rows, are listed below.
        Set<String> ownPacks = new HashSet<>();
        // Without grouping, several rows of one pack still yield its identifier once in the set.
        for (Category category : SQLite.select().from(Category.class).where(CategoryTable.stickerTypeProperty.eq(0)).queryList()) {
            ownPacks.add(category.getIdentifier());
        }
        ArrayList<StickerPack> bundledPacks = new ArrayList<>();
        // The reverse of the filter in OfflineStickerFragment, so every loaded pack lands in
        // exactly one of the two lists.
        for (StickerPack pack : StickerPackLoader.stickerPacks) {
            if (!ownPacks.contains(pack.identifier)) {
                bundledPacks.add(pack);
            }
        }
        adapter = new StickerPackAdapter(getActivity(), bundledPacks, new StickerPackAdapter.StickerPackListener() {
            @Override
            public void onInstallRequested(Intent intent) {
                // As OfflineStickerAdapter does: request code 200, a toast when no app takes it.
                try {
                    // 200 is the code onActivityResult matches; another value here would stop the
                    // refresh.
                    startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp is not installed on the device.", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The user's own packs, below the list.
        ViewPager pager = root.findViewById(R.id.pager_offline);
        // The child fragment manager ties the pager's fragments to this fragment's life, not the
        // activity's.
        pager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pack just added now shows its installed marker.
        if (requestCode == 200) {
            // Only redraws the existing rows; the list of packs is not rebuilt, so a pack that
            // gained stickerType 0 rows stays until the view is created again.
            adapter.notifyDataSetChanged();
        }
    }
}
