/*
 * Flattens Robolectric's asset listing to the first path segment, so that a folder lists its
 * subfolders and not the files inside them.
 */
package com.syrelio.AllINOneSticker;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Part of the host (robolectric.properties): a device lists an asset folder's subfolders by their
 * names, Robolectric lists the files inside them ("basic_shapes/01.webp"); this lists them as a
 * device does, so that the splash screens copy the bundled packs folder by folder.
 */
@Implements(AssetManager.class)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long assetManager, String path) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager14.nativeList(assetManager, path)) {
            // Both "basic_shapes/01.webp" and "basic_shapes/02.webp" become "basic_shapes". The
            // LinkedHashSet drops the repeat and keeps the order in which names were first seen,
            // and a plain name without "/" passes through unchanged.
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
