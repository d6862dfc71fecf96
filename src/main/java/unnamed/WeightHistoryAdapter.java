/*
 * Binds a list of Day records to weight-history rows, each showing the weekday and date, the
 * weight in kilograms and an optional photo. Every row except the first has a delete button that
 * needs two quick taps. A successful delete clears the weight in CalorieDatabase, removes the
 * photo file, and drops the day from this list and from the activity's list. It then recomputes
 * the program's calorie targets from the new last weight and saves the program through
 * AppSettings. Tapping a row that has a photo opens WeightsTimelineActivity at that row's
 * position.
 */
package unnamed;

import static android.widget.Toast.LENGTH_LONG;
import static android.widget.Toast.LENGTH_SHORT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import ir.brarimex.apps.calorietracker.ProgressActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.WeightsTimelineActivity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class WeightHistoryAdapter extends RecyclerView.Adapter<WeightHistoryAdapter.WeightViewHolder> {
    /**
     * Created lazily on the first bind rather than in the constructor; its listener only logs
     * events.
     */
    public GestureDetector gestureDetector;
    public AppSettings programRepository;
    public CalorieDatabase weightRepository;
    public Context context;
    public ArrayList<Day> days;
    /**
     * Shared by every row's delete button, so taps are counted per adapter, not per row;
     * lastClickedDay ties the count to one day.
     */
    public int clickCount;
    private Day lastClickedDay;
    /**
     * Kept as ProgressActivity, not just Context, because a delete also has to remove the day from
     * activity.days through removeDay.
     */
    public ProgressActivity activity;

    public WeightHistoryAdapter(ProgressActivity activity, ArrayList<Day> days) {
        this.days = days;
        this.context = activity;
        this.activity = activity;
        programRepository = AppSettings.getInstance(activity);
        weightRepository = new CalorieDatabase(context);

    }

    /**
     * Whole years from birthDate to now, less one if this year's birthday (month and day) is still
     * to come. Example: birth day 200 of 1990, today day 150 of 2024 gives 34 - 1 = 33.
     */
    private int calculateAge(CalendarDate birthDate) {
        Calendar today = new CalendarDate();
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Birthday still ahead this year if the current month is earlier, or the month is the same
        // and the day of month is earlier.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) || today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    @Override
    public WeightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_weight, parent, false);
        return new WeightViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WeightViewHolder viewHolder, final int position) {
        if (gestureDetector == null)
            gestureDetector = new GestureDetector(context, new WeightGestureListener());
        final Day day = days.get(position);

        String subTitle = day.getDate().getWeekDayName() + "\n" + day.getDate().getShortDate();
        SpannableString dateSpan = new SpannableString(subTitle);
        // Only the weekday name, the text before the line break, is drawn at twice the size; the
        // short date stays normal.
        dateSpan.setSpan(new RelativeSizeSpan(2f), 0, subTitle.indexOf("\n"), 0);
        viewHolder.dateView.setText(dateSpan);

        // The stored weight is divided by 1000, so a stored 72500 shows as "72.5" followed by the
        // unit label; the span below enlarges just the number.
        String title = day.getWeight() / 1000f + " " + "کیلوگرم";
        SpannableString weightSpan = new SpannableString(title);
        weightSpan.setSpan(new RelativeSizeSpan(2f), 0, title.indexOf("کیلوگرم"), 0);
        viewHolder.titleView.setText(weightSpan);

        // Glide is called only when the path is non-empty and the file still exists on disk.
        // Otherwise a placeholder is shown.
        if (day.getImageWeight() != null && day.getImageWeight().length() > 0) {
            File imgFile = new File(day.getImageWeight());
            if (imgFile.exists()) {
                // Both disk and memory caching are off, so each bind decodes the image file again
                // instead of reusing a cached bitmap.
                Glide.with(context)
                        .load(imgFile)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(viewHolder.imageView);
            } else {
                // Clearing cancels any Glide request still attached to this recycled view, so an
                // older load cannot replace the placeholder.
                Glide.with(context).clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.img_no_image);
            }
        } else {
            viewHolder.imageView.setImageResource(R.drawable.img_no_image);
        }
        // Deletion reads days.get(position - 1), so the first row has no delete button and
        // position is at least 1 below.
        if (position == 0) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // a single tap only shows a hint; a second tap within 500 ms deletes the weight
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a different day restarts the count, so one tap on each of two rows
                    // never counts as a double tap.
                    if (lastClickedDay != day) {
                        clickCount = 0;
                        lastClickedDay = day;
                    }
                    clickCount++;
                    // The Handler posts to the looper of the thread handling the click, so the
                    // hint runnable runs on the UI thread.
                    final Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            // If a second tap arrived within the delay, clickCount was reset to 0
                            // and the hint is skipped; it also skips if another day was tapped
                            // meanwhile.
                            if (clickCount == 1 && lastClickedDay == day) {

                                ToastHelper.makeStyledToast(context, "جهت حذف دوبار سریع لمس کنید",
                                        LENGTH_SHORT).show();
                                clickCount = 0;//RESET BACK TO ZERO
                            }

                        }
                    };
                    if (clickCount == 1) {
                        handler.postDelayed(r, 500);
                    } else if (clickCount == 2) {
                        Log.d("EVENT", "DOUBLE CLICKED");
                        clickCount = 0;
                        // The delete goes to the database first, with whether this is the last
                        // row, the previous row's weight and the user id; only a result above 0
                        // counts as success and lets the in-memory changes below happen.
                        if (weightRepository.clearDayWeight(day, position == days.size() - 1,
                                days.get(position - 1).getWeight(),
                                programRepository.getProgram().getUser().getId()) > 0) {
                            if (day.getImageWeight() != null && day.getImageWeight().length() > 0) {
                                FileHelper.deleteFile(new File(day.getImageWeight()));
                            }
                            // The adapter list changes before the activity's list; the activity's
                            // index comes from looking up the same Day object, since positions in
                            // the two lists may differ.
                            days.remove(position);
                            notifyDataSetChanged();
                            activity.removeDay(activity.days.indexOf(day));
                            Program program = programRepository.getProgram();
                            // Because position is at least 1, the list still has a row after
                            // removal, and its last entry becomes the user's current weight.
                            int currentWeight = days.get(days.size() - 1).getWeight();
                            // recalculate the program's calories for the new current weight
                            if (program.getGoalWeight() > 0 && !program.isAchieved()) {
                                int maintain = CalorieCalculator.calculateMaintainCalorie(
                                        program.getUser().getActivityLevel(),
                                        CalorieCalculator.calculateBmr(
                                                currentWeight,
                                                program.getUser().getHeight(),
                                                calculateAge(program.getUser().getBirthDate()),
                                                program.getUser().getGender()));
                                int daily = CalorieCalculator
                                        .calculateDailyCalorie(
                                                program.getMonthlyWeightChange(), maintain, currentWeight, program.getGoalWeight());
                                // New targets are written only when they differ by more than 50,
                                // e.g. maintain 2200 and daily 2230 differ by 30, so nothing is
                                // written.
                                if (Math.abs(maintain - daily) > 50) {
                                    long updatedRows = weightRepository.updateProgramCalories(
                                            program.getId(), maintain, daily, program.getMonthlyWeightChange());
                                    // The in-memory program is changed only if the database row
                                    // was actually updated, which keeps the two in step.
                                    if (updatedRows > 0) {
                                        program.setDailyCalorie(daily);
                                        program.setMaintainCalorie(maintain);
                                    }
                                }
                            }
                            // The current weight is set and the program saved on every successful
                            // delete, even when the calorie targets were left alone.
                            program.getUser().setCurrentWeight(currentWeight);
                            programRepository.setProgram(program);
                        } else {
                            // Shown when clearDayWeight reports no affected rows; the list, the
                            // activity and the photo file are all left untouched.
                            ToastHelper.makeStyledToast(context, "امکان حذف این وزن وجود ندارد", LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class WeightGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("EVENT", "DOWN");
            // Returning true from onDown lets the detector keep tracking the gesture so
            // onDoubleTap can fire; the double tap itself only logs.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float viewx = e.getX();
            float viewy = e.getY();
            Log.d("EVENT", "DOUBLE TAPPED");
            return true;
        }
    }

    /**
     * The whole row is clickable, separately from its delete button, and opens the photo timeline.
     */
    public class WeightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView dateView;
        public ImageView imageView;
        public AppCompatButton deleteButton;
        public WeightViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.text_view_title);
            dateView = (TextView) itemView.findViewById(R.id.text_view_date);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            deleteButton = (AppCompatButton) itemView.findViewById(R.id.button_delete);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer bound to an item, for example right after
            // a removal, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (days.get(getAdapterPosition()).getImageWeight() != null &&
                    days.get(getAdapterPosition()).getImageWeight().length() > 0) {
                Intent intent = new Intent(context, WeightsTimelineActivity.class);
                Bundle b = new Bundle();
                // The adapter position travels as the "POSITION" extra, so the timeline relies on
                // the same ordering of days as this list.
                b.putInt("POSITION", getAdapterPosition());
                intent.putExtras(b);
                context.startActivity(intent);
            } else {
                // Rows without a photo path only get a short toast and open nothing.
                ToastHelper.makeStyledToast(context, "عکسی برای این وزن موجود نیست", LENGTH_SHORT).show();
            }
        }
    }
}
