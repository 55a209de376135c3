/*
 * Builds its dialog in code: a colour strip above three 0 to 255 sliders for red, green and blue,
 * all sharing the color field. Every slider move rebuilds color from the three bars, repaints the
 * strip and sends onColorPreview. OK sends the current color through onColorChanged.
 */
package com.syrelio.AllINOneSticker.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Picks an opaque colour with red, green and blue sliders under a preview. Each change is
 * previewed; OK confirms the colour, Cancel drops it.
 */
public class ColorPickerDialog {
    private Context context;
    private int color;
    private ColorChangeListener listener;
    private View previewView;
    private SeekBar[] channelBars = new SeekBar[3];

    public ColorPickerDialog(Context context, int initialColor, ColorChangeListener listener) {
        this.context = context;
        // Forces full alpha, e.g. 0x80FF0000 becomes 0xFFFF0000, since the sliders have no alpha
        // channel.
        this.color = initialColor | 0xFF000000;
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 32 at density 2.0; the strip is three paddings, 48 dp, tall.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        previewView = new View(context);
        previewView.setBackgroundColor(color);
        layout.addView(previewView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * padding));
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channelBars.length; i++) {
            channelBars[i] = new SeekBar(context);
            channelBars[i].setMax(255);
            // The progress is set before the listener is attached, so building the dialog sends no
            // preview.
            channelBars[i].setProgress(channels[i]);
            channelBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reads all three bars, not only the moved one. fromUser is ignored, so
                    // changes from touch or from code are both previewed as opaque.
                    color = Color.rgb(channelBars[0].getProgress(), channelBars[1].getProgress(), channelBars[2].getProgress());
                    previewView.setBackgroundColor(color);
                    listener.onColorPreview(color, false);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(channelBars[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Cancel and dismissal call no listener method. Previews already sent are not undone, and
        // color keeps the last slider value for a later show.
        new AlertDialog.Builder(context)
                .setTitle("Border colour")
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onColorChanged(color);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);

        /**
         * useAlpha tells whether the colour's alpha was picked too; these sliders keep it opaque.
         */
        void onColorPreview(int color, Boolean useAlpha);
    }
}
