/*
 * Shows a fixed set of numbered image slots. Slots whose index falls inside the path list show the
 * image decoded from that file plus a delete button, and the other slots show an add-photo
 * placeholder. Taps on a slot and on its delete button reach the ImagePickerListener as positions.
 * updatePaths swaps in a new list and rebinds every slot.
 */
package com.syrelio.AllINOneSticker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stickermaster.R;

import java.util.ArrayList;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageHolder> {
    ArrayList<String> paths;
    private Context context;
    private ImagePickerListener listener;

    public ImagePickerAdapter(Context context, ArrayList<String> paths, ImagePickerListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        // With three paths, positions 0 to 2 decode their files, and positions 3 onward take the
        // placeholder branch with no delete button.
        if (position < paths.size()){
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.twotone_add_photo_alternate_black_24));
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Labels are one-based, so position 0 shows 1.
        holder.numberView.setText(String.valueOf(position + 1));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured when this slot was bound; the listener is
                    // null-checked because the constructor accepts it as given.
                    listener.onRemoveClick(position);
                }
            }
        });
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addimage, parent, false);
        return new ImageHolder(view);
    }

    public void updatePaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is 30 whatever the list size, so a path at index 30 or above is never bound.
        return 30;
    }

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView numberView;
        ImageView deleteButton;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            numberView = itemView.findViewById(R.id.txt_no);
            deleteButton = itemView.findViewById(R.id.txt_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at click time, giving the slot's current position
                // rather than the one it had when bound.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface ImagePickerListener {
        void onItemClick(int position);
        void onRemoveClick(int position);
    }
}
