package com.syrelio.AllINOneSticker.model;

import g.b.c.g_2;
import g.b.c.y.c;

import java.util.List;

public class StickerPackResponse {
    @c("sticker_packs")
    private List<StickerPack> stickerPacks;

    /**
     * Keeps the list passed in, not a copy, so later changes to it show here.
     */
    public void setStickerPacks(List<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    @Override
    public String toString() {
        return new g_2().b().p(this, StickerPackResponse.class);
    }

    // Intentionally does nothing.
    public void setValue(String value) {}
}
