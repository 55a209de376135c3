/*
 * Shows the user's own sticker packs and starts new ones. onCreateView wires the name field and
 * the button, which hands a fresh pack to AddStickerActivity through
 * StickerPackHolder.selectedPack; onResume rebuilds the list every time, reading stickerType 0
 * identifiers from the Category table and keeping only loaded packs that carry one.
 */
package com.syrelio.AllINOneSticker.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.activity.AddStickerActivity;
import com.syrelio.AllINOneSticker.adapter.OfflineStickerAdapter;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.database.CategoryTable;
import com.syrelio.AllINOneSticker.model.StickerPack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's own packs, the ones built from database rows (stickerType 0), and a button that
 * starts a new pack.
 */
public class OfflineStickerFragment extends Fragment {
    private RecyclerView recyclerView;
    private EditText nameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offline_sticker, container, false);
        nameText = root.findViewById(R.id.et_pack_name);
        recyclerView = root.findViewById(R.id.recycler_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        root.findViewById(R.id.btn_new_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or spaces-only input falls back to My Stickers, so a new pack never gets
                // an empty name.
                String name = nameText.getText().toString().trim();
                StickerPack pack = new StickerPack();
                // The current time in milliseconds becomes the identifier, which later serves as
                // the pack's folder name and Hawk key.
                pack.setIdentifier(String.valueOf(System.currentTimeMillis()));
                pack.setName(name.isEmpty() ? "My Stickers" : name);
                // Nothing here saves the pack; it shows in the list only once Category rows with
                // its identifier and stickerType 0 exist and StickerPackLoader holds it.
                StickerPackHolder.selectedPack = pack;
                startActivity(new Intent(getActivity(), AddStickerActivity.class));
            }
        });
        return root;
    }

    /**
     * Lists the loaded packs whose identifier has stickerType 0 rows; runs again when coming back
     * from a pack's screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Loads the packs only when none are held, so repeated resumes reuse them.
        if (StickerPackLoader.stickerPacks.isEmpty()) {
            StickerPackLoader.init(getActivity());
        }
        Where<Category> query = SQLite.select().from(Category.class)
                .where(CategoryTable.stickerTypeProperty.eq(0));
        // Grouping returns one row per identifier; the set would drop duplicates anyway.
        query.groupBy(CategoryTable.identifierProperty);
        Set<String> identifiers = new HashSet<>();
        for (Category category : query.queryList()) {
            identifiers.add(category.getIdentifier());
        }
        ArrayList<StickerPack> packs = new ArrayList<>();
        // Order follows StickerPackLoader.stickerPacks, and a pack with rows but not loaded there
        // is not shown.
        for (StickerPack pack : StickerPackLoader.stickerPacks) {
            if (identifiers.contains(pack.identifier)) {
                packs.add(pack);
            }
        }
        // A new adapter replaces the old one on every resume instead of updating it.
        recyclerView.setAdapter(new OfflineStickerAdapter(getActivity(), packs));
    }
}
