/*
 * Shows the selected pack's stickers in a four-column grid of slots. reload runs from onResume and
 * after each deletion. It rebuilds every pack, swaps StickerPackHolder.selectedPack for the fresh
 * copy with the same identifier, and hands that pack's sticker identifiers to the adapter. A
 * sticker saved in EditingStickerActivity therefore appears when this screen resumes.
 */
package com.syrelio.AllINOneSticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.DeleteDialog;
import com.syrelio.AllINOneSticker.DeleteDialogListener;
import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.adapter.ImagePickerAdapter;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.model.Sticker;
import com.syrelio.AllINOneSticker.model.StickerPack;

import java.io.File;
import java.util.ArrayList;

/**
 * The stickers of StickerPackHolder.selectedPack in ImagePickerAdapter's slots: an empty slot adds
 * a sticker, a filled slot's remove button deletes one after asking.
 */
public class AddStickerActivity extends AppCompatActivity {
    ImagePickerAdapter adapter;
    /**
     * Replaced by reload, not cleared in place. The click handlers read this field at click time,
     * so they always index the newest list.
     */
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        ((TextView) findViewById(R.id.tv_pack_name)).setText(StickerPackHolder.selectedPack.name);
        RecyclerView recyclerView = findViewById(R.id.recycler_slots);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImagePickerAdapter(this, paths, new ImagePickerAdapter.ImagePickerListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past the sticker count are the adapter's empty slots; a tap on a
                // filled slot does nothing.
                if (position >= paths.size()) {
                    startActivity(new Intent(AddStickerActivity.this, EditingStickerActivity.class));
                }
            }

            @Override
            public void onRemoveClick(final int position) {
                new DeleteDialog().build(AddStickerActivity.this).setListener(new DeleteDialogListener() {
                    @Override
                    public void onYesClicked() {
                        // The path is looked up only once Yes is pressed, at the position fixed by
                        // the remove tap.
                        deleteSticker(paths.get(position));
                        reload();
                    }

                    @Override
                    public void onNoClicked() {
                    }
                }).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the grid's first fill: onCreate only builds the adapter, and onResume
        // always follows it, so adapter is set here.
        reload();
    }

    /**
     * Reloads every pack, then shows the selected pack's stickers as loaded from its rows. A pack
     * with no rows yet keeps no stickers.
     */
    void reload() {
        StickerPackLoader.init(this);
        String identifier = StickerPackHolder.selectedPack.identifier;
        paths = new ArrayList<>();
        for (StickerPack pack : StickerPackLoader.stickerPacks) {
            if (identifier.equals(pack.identifier)) {
                // Later reads then see the pack's current stickers. If no reloaded pack has the
                // identifier, the old pack stays held and paths stays empty.
                StickerPackHolder.selectedPack = pack;
                for (Sticker sticker : pack.getStickers()) {
                    paths.add(sticker.identifier);
                }
            }
        }
        adapter.updatePaths(paths);
    }

    /**
     * Removes the sticker's row (type 2 of the selected pack, at this path) and its file.
     */
    void deleteSticker(String path) {
        // Raw SQL on the database behind the Category adapter. A row must match both the pack's
        // identifier and this exact path.
        DatabaseStatement statement = FlowManager.getModelAdapter(Category.class).getDatabaseDefinition().getWritableDatabase()
                .compileStatement("DELETE FROM `Category` WHERE `identifier`=? AND `filePath`=? AND `type`=2 AND `sticker_type`=0");
        try {
            statement.bindStringOrNull(1, StickerPackHolder.selectedPack.identifier);
            statement.bindStringOrNull(2, path);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        // The file goes after its row; the boolean from delete is ignored, so a file already gone
        // raises nothing.
        new File(path).delete();
    }
}
