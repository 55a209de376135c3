/*
 * Opens a read-only, four-column grid of the selected pack's sticker images. It reads
 * StickerPackHolder.selectedPack once, builds an absolute file path for each sticker and passes
 * the list to StickerImageAdapter.
 */
package com.syrelio.AllINOneSticker.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.adapter.StickerImageAdapter;
import com.syrelio.AllINOneSticker.model.Sticker;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.stickermaster.R;

import java.util.ArrayList;

/**
 * Shows the name and the stickers of StickerPackHolder.selectedPack, which the caller sets before
 * starting it.
 */
public class StickerDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details);
        // Read once here, so changes made to the pack later show only after the activity is
        // created again.
        StickerPack pack = StickerPackHolder.selectedPack;
        TextView nameView = findViewById(R.id.tv_pack_name);
        nameView.setText(pack.name);

        // Each sticker file is files/stickers_asset/<folder name>/<file name>.
        ArrayList<String> paths = new ArrayList<>();
        for (Sticker sticker : pack.getStickers()) {
            // The sticker's identifier serves as the file name, joined after the pack's folder
            // name.
            paths.add(getFilesDir() + "/stickers_asset/" + pack.getFolderName() + "/" + sticker.identifier);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new StickerImageAdapter(paths, this));
    }
}
