/*
 * Lists sticker packs as cards, each showing the pack's image file loaded with Picasso and an add
 * button, and binding calls loadStickers on the pack first. Tapping the card stores the pack in
 * the static StickerPackHolder.selectedPack and then opens AddStickerActivity. Tapping the add
 * button starts an ENABLE_STICKER_PACK intent for a result, carrying the pack's id, name and
 * provider authority, so the context given to the constructor has to be an Activity.
 */
package com.syrelio.AllINOneSticker.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.activity.AddStickerActivity;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.squareup.picasso.Picasso;
import com.stickermaster.R;

import java.io.File;
import java.util.ArrayList;

public class OfflineStickerAdapter extends RecyclerView.Adapter<OfflineStickerAdapter.OfflineHolder> {
    Context context;
    ArrayList<StickerPack> packs;

    public OfflineStickerAdapter(Context context, ArrayList<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public void onBindViewHolder(final OfflineHolder holder, final int position) {
        // Runs on every bind, so scrolling a pack back into view calls it again.
        packs.get(position).loadStickers();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddStickerActivity.class);
                // The pack is read at click time from the holder's current position and stored
                // before startActivity, so it is already set when the new activity starts.
                StickerPackHolder.selectedPack = packs.get(holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
        // imageFile is taken as a complete path here, whereas StickerPackAdapter resolves it under
        // the files directory.
        File imgFile = new File(packs.get(position).imageFile);
        Picasso.get().load(imgFile).into(holder.stickerView);
        // The add button is made visible and the download icon hidden on every bind, so recycled
        // holders always show the add state.
        holder.addView.setVisibility(View.VISIBLE);
        holder.downloadView.setVisibility(View.GONE);

        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", packs.get(position).identifier);
                intent.putExtra("sticker_pack_authority", "com.stickermaster.provider.StickerContentProvider");
                intent.putExtra("sticker_pack_name", packs.get(position).name);

                try {
                    ((Activity) context).startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    // Raised when no installed app handles the action, so the user gets a toast
                    // instead of a crash.
                    Toast.makeText(context, "Whatsapp is not installed on the device.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public OfflineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_imageoffline, parent, false);
        return new OfflineHolder(view);
    }

    public class OfflineHolder extends RecyclerView.ViewHolder {
        ImageView stickerView, downloadView, addView;
        FrameLayout cardView;

        public OfflineHolder(View itemView) {
            super(itemView);
            TextView textpercent = itemView.findViewById(R.id.text_percent);
            stickerView = itemView.findViewById(R.id.sticker_one);
            downloadView = itemView.findViewById(R.id.download);
            addView = itemView.findViewById(R.id.add_sticker);
            cardView = itemView.findViewById(R.id.card_view);
            ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
            RelativeLayout downloadLayout = itemView.findViewById(R.id.download_layout);
        }
    }
}
