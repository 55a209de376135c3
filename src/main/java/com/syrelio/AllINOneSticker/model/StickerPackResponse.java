/*
 * Maps a JSON object with the keys sticker_packs and android_play_store_link through Gson
 * annotations. toString turns the object back into JSON under those same keys.
 */
package com.syrelio.AllINOneSticker.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerPackResponse {
    @SerializedName("sticker_packs")
    private List<StickerPack> stickerPacks;

    @SerializedName("android_play_store_link")
    private String androidPlayStoreLink;

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setStickerPacks(List<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    @Override
    public String toString() {
        // Builds a default Gson on each call. That Gson writes the private fields under their
        // @SerializedName keys and leaves out any field that is null.
        return new GsonBuilder().create().toJson(this, StickerPackResponse.class);
    }

    // Intentionally does nothing.
    public void setValue(String value) {}
}
