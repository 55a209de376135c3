/*
 * Shows one image per file path, loading each file into the item's ImageView with Picasso.
 */
package com.syrelio.AllINOneSticker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.stickermaster.R;

import java.io.File;
import java.util.ArrayList;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.StickerImageHolder> {
    ArrayList<String> paths;

    public StickerImageAdapter(ArrayList<String> paths, Context context) {
        // The list is held by reference, so later changes to the caller's list appear after a
        // notify call.
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no items.
        return paths.size();
    }

    @Override
    public void onBindViewHolder(StickerImageHolder holder, int position) {
        // Logs every bound path at error level under the tag strings.
        Log.e("strings", paths.get(position));
        File imgFile = new File(paths.get(position));
        // Picasso loads off the main thread and drops any earlier request aimed at a recycled
        // ImageView.
        Picasso.get().load(imgFile).into(holder.imageView);
    }

    @Override
    public StickerImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false);
        return new StickerImageHolder(view);
    }

    public class StickerImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public StickerImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_image);
        }
    }
}
