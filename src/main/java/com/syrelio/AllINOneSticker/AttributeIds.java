/*
 * Collects nine attribute resource ids in one fixed order, so each attribute can be looked up by
 * its position in the array.
 */
package com.syrelio.AllINOneSticker;

import com.stickermaster.R;

public final class AttributeIds {

    public final static int[] attributeIds = {
            R.attr.maskUnused0,
            R.attr.maskUnused1,
            R.attr.maskUnused2,
            R.attr.maskUnused3,
            R.attr.maskUnused4,
            R.attr.maskShape,
            R.attr.maskSquare,
            R.attr.maskUnused7,
            R.attr.maskUnused8
    };
}
