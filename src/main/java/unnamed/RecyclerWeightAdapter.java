/*
 * Binds a list of Day records to weight rows in a RecyclerView, each row showing the weekday and
 * short date, the weight value, and either the day's saved photo or a drawable chosen by BMI and
 * gender. The delete button, shown on every row but the first, needs two taps: the first arms a
 * 500 ms hint, and the second clears the day's weight through CalorieDatabase, removes the row,
 * calls loadTab(0) on the activity and recomputes the program's calories from the new last entry.
 * The clickCount and lastClickedDay fields hold tap state that all rows share. A row tap opens the
 * photo timeline, and the edit button opens a bottom sheet prefilled with that day's date and
 * weight.
 */
package unnamed;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.ReportingActivity;
import ir.brarimex.apps.calorietracker.WeightsTimelineActivity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.io.File;
import java.util.ArrayList;

public class RecyclerWeightAdapter extends RecyclerView.Adapter<RecyclerWeightAdapter.WeightViewHolder> {

    public ArrayList<Day> days;
    public CalorieDatabase weightDao;
    public Context context;
    public ReportingActivity activity;
    /**
     * Number of delete taps counted for lastClickedDay; it is set back to 0 when another day's
     * button is tapped, after a double tap, and when the hint fires.
     */
    public int clickCount;
    /**
     * Compared by reference with each row's Day, so the count belongs to one row at a time.
     */
    private Day lastClickedDay;
    public GestureDetector gestureDetector;
    /**
     * Supplies the current Program and its user for BMI icons and calorie updates, and stores the
     * program again after a delete.
     */
    public AppSettings programManager;

    public RecyclerWeightAdapter(ReportingActivity activity, ArrayList<Day> days){
        this.days = days;
        // The activity serves both as context and as the target of loadTab after a delete.
        this.context = activity;
        this.activity = activity;
        programManager = AppSettings.getInstance(activity);
        // Each adapter creates its own CalorieDatabase.
        this.weightDao = new CalorieDatabase(this.context);
    }

    @NonNull
    @Override
    public WeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_weight, parent, false);
        return new WeightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WeightViewHolder holder, final int position) {
        // Built lazily on the first bind and then kept for the adapter's lifetime.
        if (gestureDetector == null)
            gestureDetector = new GestureDetector(context, new DoubleTapListener());
        final Day day = days.get(position);
        String txt_date = day.getDate().getWeekDayName() + "\n" + day.getDate().getShortDate();
        SpannableString spannable_date = new SpannableString(txt_date);
        // Doubles the size of the weekday name only, which is the text before the newline.
        spannable_date.setSpan(new RelativeSizeSpan(2f), 0, txt_date.indexOf("\n"), 0); // set size
        holder.dateView.setText(spannable_date);
        
        // getWeight is divided by 1000f for display, so 72500 prints as 72.5, followed by a space
        // and a fixed suffix.
        String txt_weight = (day.getWeight() / 1000f) + " " + "\u06a9\u06cc\u0644\u0648\u06af\u0631\u0645";
        SpannableString spannable_weight = new SpannableString(txt_weight);
        // The enlarged span ends where the suffix begins, so it covers the number and the trailing
        // space.
        spannable_weight.setSpan(new RelativeSizeSpan(2f), 0, txt_weight.indexOf("\u06a9\u06cc\u0644\u0648\u06af\u0631\u0645"), 0); // set size
        holder.titleView.setText(spannable_weight);
        // The photo is used only when its path is non-empty and the file still exists; a missing
        // file falls back to the BMI drawable.
        if (day.getImageWeight() != null && day.getImageWeight().length() > 0) {
            File file = new File(day.getImageWeight());
            if (file.exists()) {
                // Skipping both disk and memory caches makes Glide read the file again on every
                // bind, so a photo replaced at the same path shows up.
                Glide.with(context).load(file).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imageView);
            } else bindWeightIcon(holder, day.getWeight());
        }
        else{
            bindWeightIcon(holder, day.getWeight());
        }
        // The first row never offers delete, which also keeps days.get(position - 1) in the click
        // handler within range.
        if (position == 0) {
            holder.deleteButton.setVisibility(View.GONE);
            return;
        }
        // Visibility is set again because a holder recycled from position 0 arrives with the
        // button hidden.
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a different day restarts the count, so single taps on two rows never
                // combine into a double tap.
                if (lastClickedDay != day) {
                    clickCount = 0;
                    lastClickedDay = day;
                }
                clickCount++;
                // The no-argument Handler posts to the looper of the thread running the click,
                // here the main thread.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Shows the hint only if no second tap on the same day arrived within 500
                        // ms; a double tap has already reset clickCount to 0, so this check fails.
                        if (clickCount == 1 && lastClickedDay == day)
                        {
                            ToastHelper.makeStyledToast(context, "\u062c\u0647\u062a \u062d\u0630\u0641 \u062f\u0648\u0628\u0627\u0631 \u0633\u0631\u06cc\u0639 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                            clickCount = 0;
                        }
                    }
                };
                if(clickCount == 1) {
                    handler.postDelayed(runnable, 500);
                } else if(clickCount == 2) {
                    Log.d("EVENT", "DOUBLE CLICKED");
                    clickCount = 0;
                    // Passes whether this is the last row, the previous row's weight and the user
                    // id; a result above zero is treated as success.
                    long res = weightDao.clearDayWeight(day, position == (days.size() - 1), days.get(position-1).getWeight(), programManager.getProgram().getUser().getId());
                    if(res > 0){
                        // The photo file is removed only after the database clear succeeds.
                        if (day.getImageWeight() != null && day.getImageWeight().length() > 0) {
                            FileHelper.deleteFile(new File(day.getImageWeight()));
                        }
                        // notifyDataSetChanged rebinds every row, so the listeners of later rows
                        // capture their new positions.
                        days.remove(position);
                        notifyDataSetChanged();
                        activity.loadTab(0);
                        Program program = programManager.getProgram();
                        // The last element of days serves as the current weight for both the
                        // calorie update and the user's currentWeight.
                        int lastWeight = days.get(days.size() - 1).getWeight();
                        // Calories are recomputed only for a program with a positive goal weight
                        // that is not yet achieved.
                        if (program.getGoalWeight() > 0 && !program.isAchieved()) {
                            // maintainCalorie comes from the BMR for lastWeight, the user's
                            // height, the age from ageOf and the gender, combined with the
                            // activity level; dailyCalorie is then derived from it together with
                            // the monthly change, lastWeight and the goal weight.
                            int maintainCalorie = CalorieCalculator.calculateMaintainCalorie(program.getUser().getActivityLevel(),
                                    CalorieCalculator.calculateBmr(lastWeight,
                                            program.getUser().getHeight(),
                                            ageOf(program.getUser().getBirthDate()),
                                            program.getUser().getGender()));
                            int dailyCalorie = CalorieCalculator.calculateDailyCalorie(program.getMonthlyWeightChange(), maintainCalorie,
                                    lastWeight,
                                    program.getGoalWeight());
                            // Stored values change only when maintenance and daily calories differ
                            // by more than 50, so 2000 and 1960 leave the program as it was; the
                            // in-memory program is updated only after a successful database
                            // update.
                            if (Math.abs(maintainCalorie - dailyCalorie) > 50) {
                                if (weightDao.updateProgramCalories(program.getId(), maintainCalorie, dailyCalorie, program.getMonthlyWeightChange()) > 0) {
                                    program.setDailyCalorie(dailyCalorie);
                                    program.setMaintainCalorie(maintainCalorie);
                                }
                            }
                        }
                        // The user's currentWeight and the saved program are updated whether or
                        // not the calories changed.
                        program.getUser().setCurrentWeight(lastWeight);
                        programManager.setProgram(program);
                    }
                    else{
                        // A result of zero or less leaves the list untouched and shows a long
                        // error toast.
                        ToastHelper.makeStyledToast(context, "\u0627\u0645\u06a9\u0627\u0646 \u062d\u0630\u0641 \u0627\u06cc\u0646 \u0648\u0632\u0646 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Sets one of 21 drawable pairs by BMI band, choosing the male or female variant by the user's
     * gender flag; for example, BMI 21.0 is above 19.8 and at most 21.1, which gives pair 8.
     */
    public final void bindWeightIcon(@NonNull WeightViewHolder holder, int weightGram) {
        boolean isMan = programManager.getProgram().getUser().getGender();
        float bmi = CalorieCalculator.calculateBmi(weightGram, programManager.getProgram().getUser().getHeight());
        
        // Bands are tested in ascending order, and each boundary belongs to the band whose test
        // includes it: exactly 17 gives pair 3, 25 gives pair 10 and 40 gives pair 18.
        if (bmi < 16) {
            holder.imageView.setImageDrawable(isMan ? 
                    ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_1, null) : 
                    ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_1, null));
        } else if (bmi >= 16 && bmi <= 17) {
            if (bmi < 16.5) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_2, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_2, null));
            }
            else /* >= 16.5 */ {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_3, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_3, null));
            }
        } else if (bmi > 17 && bmi < 18.5) {
            if (bmi < 17.248) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_4, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_4, null));
            }
            else if (bmi < 17.664) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_5, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_5, null));
            }
            else /* >= 17.664 */ {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_6, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_6, null));
            }
        } else if (bmi >= 18.5 && bmi <= 25) {
            if (bmi <= 19.8) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_7, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_7, null));
            }
            else if (bmi <= 21.1) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_8, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_8, null));
            }
            else if (bmi <= 22.4) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_9, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_9, null));
            }
            else /* > 22.4 */ {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_10, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_10, null));
            }
        } else if (bmi > 25 && bmi <= 30) {
            if (bmi <= 27) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_11, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_11, null));
            }
            else /* > 27 */{
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_12, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_12, null));
            }
        } else if (bmi > 30 && bmi <= 35) {
            if (bmi <= 30.625) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_13, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_13, null));
            }
            else if (bmi <= 32.5) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_14, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_14, null));
            }
            else /* > 32.5 */ {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_15, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_15, null));
            }
        } else if (bmi > 35 && bmi <= 40) {
            if (bmi <= 36.25) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_16, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_16, null));
            }
            else if (bmi <= 38.125) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_17, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_17, null));
            }
            else /* > 38.125 */ {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_18, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_18, null));
            }
        } else if (bmi >= 40) {
            if (bmi <= 42) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_19, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_19, null));
            }
            else if (bmi <= 45) {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_20, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_20, null));
            }
            else {
                holder.imageView.setImageDrawable(isMan ? 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_male_21, null) : 
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_female_21, null));
            }
        }
    }

    /**
     * Subtracts the birth year from the current year, then takes one off while this year's
     * birthday is still ahead; for a birthday on day 20 of month 5 checked on day 10 of month 5,
     * the result is one below the year difference.
     */
    public final int ageOf(@NonNull CalendarDate birthDate) {
        CalendarDate now = new CalendarDate();
        int age = now.get(CalendarDate.YEAR) - birthDate.get(CalendarDate.YEAR);
        // && binds tighter than ||, so the days are compared only when the months are equal.
        if (now.get(CalendarDate.MONTH) < birthDate.get(CalendarDate.MONTH) || now.get(CalendarDate.MONTH) == birthDate.get(CalendarDate.MONTH) && now.get(CalendarDate.DAY_OF_MONTH) < birthDate.get(CalendarDate.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * The holder itself handles taps on the whole row, and the edit button gets its own listener.
     */
    public class WeightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleView;
        public TextView dateView;
        public ImageView imageView;
        public AppCompatButton deleteButton;
        public AppCompatButton editButton;

        public WeightViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.text_view_title);
            dateView = itemView.findViewById(R.id.text_view_date);
            imageView = itemView.findViewById(R.id.image_view);
            deleteButton = itemView.findViewById(R.id.button_delete);
            editButton = itemView.findViewById(R.id.button_edit);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the row has no adapter position, such as during a pending
                    // removal.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    WeightBottomSheet weightBottomSheet = new WeightBottomSheet();
                    // The cast relies on context being the ReportingActivity given to the
                    // constructor.
                    weightBottomSheet.setActivities(null, (ReportingActivity) context);
                    weightBottomSheet.setDate(days.get(getAdapterPosition()).getDate().getTimeInMillis());
                    weightBottomSheet.setInitialWeight(days.get(getAdapterPosition()).getWeight());
                    weightBottomSheet.show(((ReportingActivity) context).getSupportFragmentManager(), weightBottomSheet.getTag());
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Only the path is checked here, not whether the file exists as in onBindViewHolder.
            if (days.get(getAdapterPosition()).getImageWeight() != null &&
                    days.get(getAdapterPosition()).getImageWeight().length() > 0) {
                Intent intent = new Intent(context, WeightsTimelineActivity.class);
                Bundle bundle = new Bundle();

                // The timeline receives the row's adapter position under the POSITION key.
                bundle.putInt("POSITION", getAdapterPosition());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            else {
                // Rows without a photo path show a short toast instead.
                ToastHelper.makeStyledToast(context, "\u0639\u06a9\u0633\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0648\u0632\u0646 \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs touch-down and double-tap events; onDown returns true so the detector's onTouchEvent
     * reports the gesture as handled.
     */
    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("EVENT","DOWN");
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            Log.d("EVENT","DOUBLE TAPPED");
            return true;
        }
    }
}
