/*
 * Binds Guide items to rows from recycler_guide, showing each guide's title and image. At bind
 * time each row gets a click listener that starts GuidePageActivity from the adapter's context,
 * with the guide's id as the extra. Both fields are final and the list is kept by reference.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.GuidePageActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Guide;

import java.util.ArrayList;

/**
 * The guide topics; a tap opens the topic's slides (GuidePageActivity with the guide's id as "ID").
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    private final Context context;
    private final ArrayList<Guide> guides;

    public GuideAdapter(Context context, ArrayList<Guide> guides) {
        this.context = context;
        this.guides = guides;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_guide, parent, false);
        return new GuideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        // final so the anonymous listener can capture it; each bind replaces the listener, so a
        // recycled row opens its current guide.
        final Guide guide = guides.get(position);
        holder.titleText.setText(guide.getTitle());
        // getImage is used as a drawable resource id.
        holder.imageView.setImageResource(guide.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GuidePageActivity.class);
                // The id goes under the key "ID", so whatever reads the extra must use the same
                // key.
                intent.putExtra("ID", guide.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    /**
     * Static because it needs nothing from the adapter.
     */
    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView imageView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_view_title_guide);
            imageView = itemView.findViewById(R.id.image_view_guide);
        }
    }
}
