/*
 * Keeps one StickerPack in a static field shared across screens.
 */
package com.syrelio.AllINOneSticker;

import com.syrelio.AllINOneSticker.model.StickerPack;

public class StickerPackHolder {

    public static StickerPack selectedPack;

}
