/*
 * RecyclerView adapter that shows one image per entry of the items array, inflating an
 * item_shop_card row for each holder and loading the entry into that row's image view with Glide
 * and a cross-fade.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;

public class ImageCardAdapter extends RecyclerView.Adapter<ImageCardAdapter.ImageViewHolder> {

    public int[] items;

    public ImageCardAdapter(int[] items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Glide takes each int as a drawable resource id, loads it asynchronously and replaces any
        // earlier request on the same view.
        com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(items[position])
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_card, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the array on every call, so after items is replaced the adapter must be notified
        // before the list shows the change.
        return items.length;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a view with id image, or imageView is null and binding
            // fails.
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
