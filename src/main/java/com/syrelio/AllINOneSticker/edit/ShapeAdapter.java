/*
 * Binds each Integer in shapes as a drawable resource id to its item's ImageView, in array order.
 * Taps go to an optional ShapeSelectListener, which can be set or replaced at any time.
 */
package com.syrelio.AllINOneSticker.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.stickermaster.R;

/**
 * Lists the shape images CropShapeActivity passes, one per item; a tap reports its position.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
    private Context context;
    private Integer[] shapes;
    private ShapeSelectListener shapeSelectListener;

    public ShapeAdapter(Context context, Integer[] shapes) {
        this.context = context;
        this.shapes = shapes;
    }

    public void setShapeSelectListener(ShapeSelectListener shapeSelectListener) {
        this.shapeSelectListener = shapeSelectListener;
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false);
        return new ShapeHolder(view);
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        // Holders are reused, so every bind sets the image again for the new position.
        holder.shapeView.setImageResource(shapes[position]);
    }

    @Override
    public int getItemCount() {
        return shapes.length;
    }

    /**
     * Inner, not static, so each holder reads the adapter's current listener at tap time rather
     * than the one present when it was made.
     */
    public class ShapeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView shapeView;

        public ShapeHolder(View itemView) {
            super(itemView);
            shapeView = itemView.findViewById(R.id.iv_shape);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (shapeSelectListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
                // before the tap is handled; the value is passed on as is.
                shapeSelectListener.onShapeSelected(getAdapterPosition());
            }
        }
    }

    public interface ShapeSelectListener {
        void onShapeSelected(int position);
    }
}
