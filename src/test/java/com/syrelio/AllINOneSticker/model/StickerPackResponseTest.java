/*
 * Checks that a response's text form is JSON with its packs under "sticker_packs", each pack
 * keeping its identifier.
 */
package com.syrelio.AllINOneSticker.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

public class StickerPackResponseTest {

    @Test
    public void jsonHoldsTheStickerPacks() {
        StickerPack pack = new StickerPack();
        pack.setIdentifier("cats");
        StickerPackResponse response = new StickerPackResponse();
        response.setStickerPacks(List.of(pack));
        // The toString output is parsed as JSON, so output that is not JSON throws here.
        JsonObject json = JsonParser.parseString(response.toString()).getAsJsonObject();
        assertEquals("cats", json.getAsJsonArray("sticker_packs").get(0).getAsJsonObject().get("identifier").getAsString());
    }
}
