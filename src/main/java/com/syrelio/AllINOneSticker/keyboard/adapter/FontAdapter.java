/*
 * Lists only the emoji and special text styles for a RecyclerView, the complement of what
 * FilteredFontAdapter shows. KeyboardSelector's layouts are copied, every style outside the six
 * kept classes is removed, and the rest are ordered once with uninstalled styles first. The
 * ordering uses a boolean preference keyed "font_" plus the class's canonical name. Each bound row
 * shows the style's name and sample and either an install area or an installed label. Tapping the
 * install area sends the canonical name to FontSelectListener.
 */
package com.syrelio.AllINOneSticker.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.keyboard.fonts.Emoji4Font;
import com.syrelio.AllINOneSticker.keyboard.fonts.Emoji5Font;
import com.syrelio.AllINOneSticker.keyboard.fonts.Emoji6Font;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontStyle;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleA;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleB;
import com.syrelio.AllINOneSticker.keyboard.fonts.SpecialFontStyleC;
import com.syrelio.AllINOneSticker.keyboard.keyboard.KeyboardSelector;
import com.stickermaster.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    List<FontStyle> fonts;
    FontSelectListener listener;
    PreferencesHelper prefs;

    public FontAdapter(Context context, FontSelectListener listener) {
        this.listener = listener;
        prefs = new PreferencesHelper(context);
        // The loop below iterates over a second copy, so removals from this list never disturb its
        // iterator.
        fonts = new LinkedList<>(Arrays.asList(KeyboardSelector.INSTANCE.getLayouts()));
        // Keeps only the emoji and special styles; FilteredFontAdapter shows the rest
        for (final FontStyle font : new LinkedList<>(Arrays.asList(KeyboardSelector.INSTANCE.getLayouts())))
            if (!(font instanceof Emoji4Font) && !(font instanceof SpecialFontStyleA)
                    && !(font instanceof SpecialFontStyleB) && !(font instanceof SpecialFontStyleC) &&
                    !(font instanceof Emoji5Font) && !(font instanceof Emoji6Font))
                fonts.remove(font);

        // Installed fonts are sorted after the ones not yet installed
        Comparator<FontStyle> comparator = (font1, font2) -> {
            // A negative result puts font1 first: an uninstalled font1 beside an installed font2
            // gives -1, the reverse gives 1, and equal flags give 0.
            if (prefs.getBoolean("font_" + font1.getClass().getCanonicalName())
                    && !prefs.getBoolean("font_" + font2.getClass().getCanonicalName())) {
                return 1;
            } else if (!prefs.getBoolean("font_" + font1.getClass().getCanonicalName())
                    && prefs.getBoolean("font_" + font2.getClass().getCanonicalName())) {
                return -1;
            } else {
                return 0;
            }
        };
        // Sorting is stable, so styles with the same flag stay in the order getLayouts returned
        // them.
        Collections.sort(fonts, comparator);

    }
    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        holder.sampleView.setText(fonts.get(position).getSample());
        holder.nameView.setText(fonts.get(position).getName());
        // Rows are recycled, so both visibilities are written on every bind rather than only the
        // one that changes.
        if (prefs.getBoolean("font_" + fonts.get(position).getClass().getCanonicalName())) {
            holder.installLayout.setVisibility(View.GONE);
            holder.installedView.setVisibility(View.VISIBLE);
        } else {
            holder.installLayout.setVisibility(View.VISIBLE);
            holder.installedView.setVisibility(View.GONE);
        }

        holder.installLayout.setOnClickListener(v -> {
            // Passes the class's canonical name, which is the part after "font_" in the preference
            // key checked above.
            listener.onFontSelected(fonts.get(position).getClass().getCanonicalName());
        });

    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fonts, parent, false);
        return new FontViewHolder(view);
    }

    public interface FontSelectListener{
        void onFontSelected(String font);
    }
    /**
     * Holds views from item_fonts. These throw ClassCastException if these ids point to views
     * of another type.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder{
        private TextView sampleView;
        private TextView nameView;
        private TextView installedView;
        private RelativeLayout installLayout;
        public FontViewHolder(View itemView) {
            super(itemView);
            sampleView = itemView.findViewById(R.id.tv_font);
            nameView = itemView.findViewById(R.id.tv_name);
            installedView = itemView.findViewById(R.id.tv_installed);
            installLayout = itemView.findViewById(R.id.lay_install);
            ImageView videoView = itemView.findViewById(R.id.iv_video);
        }
    }

}
