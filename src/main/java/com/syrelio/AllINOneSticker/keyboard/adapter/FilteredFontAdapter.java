/*
 * Supplies a RecyclerView with the keyboard's text styles, minus the six emoji and special classes
 * that FontAdapter lists instead. The constructor copies KeyboardSelector's layouts, filters them,
 * and sorts them once by each style's install flag. That flag is a preference stored under "font_"
 * plus the class's canonical name. Binding reads the same flag to show either the install area or
 * the installed label, and a tap on the install area hands that canonical name to the listener.
 * The order is set only at construction, so a style marked installed later keeps its place until a
 * new adapter is built.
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

public class FilteredFontAdapter extends RecyclerView.Adapter<FilteredFontAdapter.FilteredFontViewHolder> {
    /**
     * Filled and sorted in the constructor, and nothing in this class changes it afterwards, so
     * bound positions index straight into it.
     */
    List<FontStyle> fonts;
    FilteredFontSelectListener listener;
    PreferencesHelper prefs;

    public FilteredFontAdapter(Context context, FilteredFontSelectListener listener) {
        this.listener = listener;
        prefs = new PreferencesHelper(context);
        // This is the list that gets trimmed; the loop walks a separate copy, so removing from
        // this one mid-iteration cannot raise ConcurrentModificationException.
        fonts = new LinkedList<>(Arrays.asList(KeyboardSelector.INSTANCE.getLayouts()));
        // Drops the emoji and special styles, which FontAdapter shows
        for (final FontStyle font : new LinkedList<>(Arrays.asList(KeyboardSelector.INSTANCE.getLayouts()))) {
            // Each check is independent, so a style matching any of the six classes is removed;
            // remove(Object) drops the first element equal to it.
            if (font instanceof Emoji4Font)
                fonts.remove(font);
            if (font instanceof Emoji5Font)
                fonts.remove(font);
            if (font instanceof Emoji6Font)
                fonts.remove(font);
            if (font instanceof SpecialFontStyleA)
                fonts.remove(font);
            if (font instanceof SpecialFontStyleB)
                fonts.remove(font);
            if (font instanceof SpecialFontStyleC)
                fonts.remove(font);

        }

        // Installed fonts are sorted after the ones not yet installed
        Comparator<FontStyle> comparator = (font1, font2) -> {
            // Returns 1 when only font1 is installed and -1 when only font2 is, so two installed
            // or two uninstalled styles compare equal; each comparison reads the preference up to
            // four times.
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
        // Collections.sort is stable, so each group keeps KeyboardSelector's order: installed X,
        // uninstalled Y, installed Z become Y, X, Z.
        Collections.sort(fonts, comparator);

    }
    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(FilteredFontViewHolder holder, final int position) {
        holder.sampleView.setText(fonts.get(position).getSample());
        holder.nameView.setText(fonts.get(position).getName());
        // Both branches set both views because rows are recycled; without the else, a reused row
        // would keep the visibility of the style it showed before.
        if (prefs.getBoolean("font_" + fonts.get(position).getClass().getCanonicalName())) {
            holder.installLayout.setVisibility(View.GONE);
            holder.installedView.setVisibility(View.VISIBLE);
        } else {
            holder.installLayout.setVisibility(View.VISIBLE);
            holder.installedView.setVisibility(View.GONE);
        }

        // A new listener on every bind replaces the one a recycled row carried, so the tap reports
        // this row's style by the canonical name the preference key is built from.
        holder.installLayout.setOnClickListener(v -> {
            listener.onFontSelected(fonts.get(position).getClass().getCanonicalName());
        });

    }

    @Override
    public FilteredFontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fonts, parent, false);
        return new FilteredFontViewHolder(view);
    }

    public interface FilteredFontSelectListener{
        void onFontSelected(String font);
    }
    /**
     * Binds item_fonts views by id. A type change in the layout makes these throw
     * ClassCastException.
     */
    public class FilteredFontViewHolder extends RecyclerView.ViewHolder{
        private TextView sampleView;
        private TextView nameView;
        private TextView installedView;
        private RelativeLayout installLayout;
        public FilteredFontViewHolder(View itemView) {
            super(itemView);
            sampleView = itemView.findViewById(R.id.tv_font);
            nameView = itemView.findViewById(R.id.tv_name);
            installedView = itemView.findViewById(R.id.tv_installed);
            installLayout = itemView.findViewById(R.id.lay_install);
            ImageView videoView = itemView.findViewById(R.id.iv_video);
        }
    }

}
