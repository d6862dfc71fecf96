/*
 * Shows Food rows, each with its title and its unit titles joined by a Persian comma. A row tap
 * calls openMealDialog, which picks one of two dialogs from the keyboard setting in AppSettings.
 * For user foods, edit shows AddFoodDialog with this adapter as its update listener, which leads
 * to onFoodUpdated and onUpdateComplete. Delete marks the food deleted in CalorieDatabase. Both
 * paths also change the shared food list held by AppSettings, so that copy stays in step with this
 * one.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;

import java.util.ArrayList;

/**
 * Rows of foods to log: a tap opens the add-to-meal dialog that the keyboard setting picks. The
 * user's own foods also get edit (AddFoodDialog, which reports back here) and delete buttons.
 */
public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodHolder> {
    /**
     * Held by reference; deleteFood and onFoodUpdated change it in place and then notify the
     * matching rows.
     */
    public ArrayList<Food> foods;
    /**
     * Must be a FragmentActivity, since each dialog is shown through its support fragment manager
     * after a cast.
     */
    public Activity activity;
    /**
     * After an edit, only a MyFoodsFragment host is refreshed; any other host is left as it is.
     */
    public Fragment host;

    public FoodAdapter(ArrayList<Food> foods, Activity activity, Fragment host) {
        this.foods = foods;
        this.activity = activity;
        this.host = host;
    }

    public static class FoodHolder extends RecyclerView.ViewHolder {
        public TextView title, units;
        public AppCompatImageButton editButton, deleteButton;

        public FoodHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_view_title);
            units = view.findViewById(R.id.text_view_subtitle);
            editButton = view.findViewById(R.id.image_button_edit);
            deleteButton = view.findViewById(R.id.image_button_delete);
        }
    }

    @NonNull
    @Override
    public FoodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FoodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_food, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FoodHolder holder, int position) {
        final Food food = foods.get(position);
        holder.title.setText(food.getTitle());
        // For example, units titled "cup" and "gram" give "cup، gram"; a food with no units gets
        // an empty subtitle.
        StringBuilder units = new StringBuilder();
        for (FoodUnit unit : food.getUnits()) {
            if (units.length() > 0) units.append("، ");
            units.append(unit.getTitle());
        }
        holder.units.setText(units);
        holder.itemView.setOnClickListener(v -> openMealDialog(food));
        // Set on every bind because holders are recycled; a row reused from a user food would
        // otherwise keep its edit and delete buttons.
        int userVisibility = food.isUserFood() ? View.VISIBLE : View.GONE;
        holder.editButton.setVisibility(userVisibility);
        holder.deleteButton.setVisibility(userVisibility);
        // The lambda captures this row's food, so the dialog edits the food bound here even after
        // the row has scrolled.
        holder.editButton.setOnClickListener(v -> {
            AddFoodDialog dialog = new AddFoodDialog();
            dialog.setEditMode(true);
            dialog.setFood(food);
            dialog.setUpdateListener(this);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "EDIT_FOOD");
        });
        holder.deleteButton.setOnClickListener(v -> deleteFood(food));
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    /** Opens the dialog that logs the food into a meal, in add mode. */
    public final void openMealDialog(Food food) {
        // The setting is read on each tap, so a change takes effect without rebuilding the
        // adapter.
        if (AppSettings.getInstance(activity).isInputDataKeyboardEnabled()) {
            AddEditFoodDialog2 dialog = new AddEditFoodDialog2();
            dialog.setFood(food);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "ADD_FOOD_KEYBOARD");
        } else {
            AddEditFoodDialog dialog = new AddEditFoodDialog();
            dialog.setFood(food);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "ADD_FOOD");
        }
    }

    /** Marks the own food deleted, then drops it from this list and from the cached foods. */
    public final void deleteFood(Food food) {
        // The list and the cache change only when the database reports at least one row changed;
        // at zero, nothing changes and no toast shows.
        if (new CalorieDatabase(activity).markFoodDeleted(food.getId()) > 0) {
            // The index is taken before removal so notifyItemRemoved gets the old slot; when
            // indexOf gives -1 the notification is skipped.
            int position = foods.indexOf(food);
            foods.remove(food);
            AppSettings.getInstance(activity).getFoods().remove(food);
            if (position >= 0) notifyItemRemoved(position);
            ToastHelper.makeStyledToast(activity, activity.getString(R.string.deleted_item), Toast.LENGTH_SHORT).show();
        }
    }

    /** An own food was edited: its row and the cached copy show the new values. */
    public void onFoodUpdated(Food food) {
        ArrayList<Food> cached = AppSettings.getInstance(activity).getFoods();
        for (int i = 0; i < cached.size(); i++) {
            // Matches by id rather than identity, so the edited copy replaces every cached entry
            // with that id.
            if (cached.get(i).getId() == food.getId()) cached.set(i, food);
        }
        for (int i = 0; i < foods.size(); i++) {
            if (foods.get(i).getId() == food.getId()) {
                // Each row with the id is swapped and redrawn on its own, leaving the other rows
                // in place.
                foods.set(i, food);
                notifyItemChanged(i);
            }
        }
    }

    /** After an edit the host lists its foods again, in title order. */
    public void onUpdateComplete() {
        if (host instanceof MyFoodsFragment) {
            ((MyFoodsFragment) host).refreshFoods();
        }
    }
}
