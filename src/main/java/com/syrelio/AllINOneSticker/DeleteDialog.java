/*
 * Builds a dimmed, titleless confirmation dialog whose yes and no cards dismiss it and report the
 * choice to an optional listener. Call build before show, because show uses the dialog that build
 * creates. setListener may come before or after build, since the click handlers read the listener
 * field only when a card is clicked. With no listener, yes finishes the hosting Activity and no
 * only dismisses the dialog.
 */
package com.syrelio.AllINOneSticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrelio.AllINOneSticker.ads.BannerHider;
import com.stickermaster.R;

public class DeleteDialog {
    CardView yesCard, noCard;
    Dialog dialog;
    DeleteDialogListener listener;

    public DeleteDialog build(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        // A transparent window background lets only the inflated layout draw, without the default
        // dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_delete);
        RelativeLayout adContainer = dialog.findViewById(R.id.frame_native_164);
        BannerHider.hideBanner(context, adContainer);
        yesCard = dialog.findViewById(R.id.card_yes);
        noCard = dialog.findViewById(R.id.card_no);
        LottieAnimationView dialogLottie = dialog.findViewById(R.id.dialog_lottie);
        AppCompatButton exit_app_yes = dialog.findViewById(R.id.yesexit);
        AppCompatButton exit_app_no = dialog.findViewById(R.id.nothanks);
        yesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Without a listener, yes finishes the host, so the context given to build must be
                // an Activity or this cast throws a ClassCastException.
                if (listener != null) {
                    listener.onYesClicked();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        noCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNoClicked();
                }
            }
        });
        return this;
    }

    public DeleteDialog setListener(DeleteDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Throws a NullPointerException if build has not run, because dialog is only assigned there.
     */
    public void show() {
        dialog.show();
    }
}
