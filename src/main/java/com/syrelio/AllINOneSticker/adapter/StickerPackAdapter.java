/*
 * Lists sticker packs with their name and image, showing for each either an install button or an
 * installed label, depending on whether WhitelistChecker reports the pack's identifier as
 * whitelisted. Tapping the installed label stores the pack in the static
 * StickerPackHolder.selectedPack and opens StickerDetailsActivity. Tapping install also stores the
 * pack and builds an ENABLE_STICKER_PACK intent with the pack's id, name and provider authority.
 * That intent goes to the StickerPackListener rather than being started here, leaving the launch
 * and any result to the host.
 */
package com.syrelio.AllINOneSticker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.activity.StickerDetailsActivity;
import com.syrelio.AllINOneSticker.app.WhitelistChecker;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.squareup.picasso.Picasso;
import com.stickermaster.R;

import java.io.File;
import java.util.ArrayList;

public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.StickerPackViewHolder> {

    ArrayList<StickerPack> packs;
    StickerPackListener listener;
    Context context;

    public StickerPackAdapter(Context context, ArrayList<StickerPack> packs, StickerPackListener listener) {
        this.context = context;
        this.packs = packs;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
        // The listener has to be non-null, since the install click calls it without a check.
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, final int position) {
        // loadStickers runs on every bind, before the pack's fields are read below.
        packs.get(position).loadStickers();
        // Both views are set in each branch because holders are recycled; setting only one would
        // leave the other as an earlier pack had it.
        if (WhitelistChecker.isWhitelisted(context, packs.get(holder.getAdapterPosition()).identifier)) {
            holder.installLayout.setVisibility(View.GONE);
            holder.installedView.setVisibility(View.VISIBLE);
        } else {
            holder.installLayout.setVisibility(View.VISIBLE);
            holder.installedView.setVisibility(View.GONE);
        }
        holder.installedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the details screen finds the tapped pack in
                // selectedPack.
                StickerPackHolder.selectedPack = packs.get(position);
                Intent intent = new Intent(context, StickerDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        holder.nameView.setText(packs.get(holder.getAdapterPosition()).name);
        // The path is filesDir/stickers_asset/<folder name>/<imageFile>; a folder pack1 with file
        // tray.png gives <filesDir>/stickers_asset/pack1/tray.png.
        File imgFile = new File(context.getFilesDir() + "/stickers_asset/" + packs.get(position).getFolderName() + "/" + packs.get(position).imageFile);
        Picasso.get().load(imgFile).into(holder.imageView);

        holder.installLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so selectedPack already names this pack while
                // the host handles the intent.
                StickerPackHolder.selectedPack = packs.get(position);
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                // These three extras match the ones OfflineStickerAdapter sends with the same
                // action.
                intent.putExtra("sticker_pack_id", packs.get(position).identifier);
                intent.putExtra("sticker_pack_authority", "com.stickermaster.provider.StickerContentProvider");
                intent.putExtra("sticker_pack_name", packs.get(position).name);
                listener.onInstallRequested(intent);

            }
        });

    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker, parent, false);
        return new StickerPackViewHolder(view);
    }

    public interface StickerPackListener {
        void onInstallRequested(Intent intent);
    }

    public class StickerPackViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, installedView;
        ImageView imageView;
        RelativeLayout installLayout;

        public StickerPackViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            installedView = itemView.findViewById(R.id.tv_installed);
            imageView = itemView.findViewById(R.id.iv_image);
            installLayout = itemView.findViewById(R.id.lay_install);

        }
    }
}
