/*
 * Adds nothing to ImageView; with only the (Context, AttributeSet) constructor it is made by
 * layout inflation.
 */
package com.syrelio.AllINOneSticker.aview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView base of MaskedImageView; the masking itself lives in MaskedImageView.
 */
public class BaseImageView extends ImageView {

   public BaseImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
