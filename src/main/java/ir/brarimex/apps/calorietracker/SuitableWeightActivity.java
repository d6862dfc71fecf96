/*
 * Shows a body mass index screen: the weight and height spinners start from the stored user's
 * current weight and height, and they and a gender switch feed the shared fields selectedWeight,
 * selectedHeight and isMale, with every change calling updateBmi. updateBmi asks CalorieCalculator
 * for the index, prints it, and moves a marker over a ring chart of colored bands that
 * addBmiSeries builds. It also picks a text color and one of twenty-one body images per gender by
 * range, and renders an HTML verdict. initViews runs addBmiSeries before its first updateBmi,
 * because the marker animation targets the ninth series. A goal button opens GoalActivity only
 * when the purchase check passes.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.hookedonplay.decoviewlib.DecoView;

import ir.brarimex.apps.calorietracker.market.PurchaseManager;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalorieCalculator;
import unnamed.ChartAnimation;
import unnamed.ChartEdge;
import unnamed.ChartSeries;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Acts as its own click listener, and onClick reacts only to the goal button.
 */
public class SuitableWeightActivity extends AppCompatActivity implements View.OnClickListener
{
    public final float defaultGoal=50;
    public AppSettings dataManager;
    public DecoView chartView;
    public TextView bmiTextView;
    public TextView genderTextView;
    public TextView resultTextView;
    public boolean isMale=true;
    public ImageView bmiImageView;
    /**
     * Black with alpha 0x22 out of 0xFF, so mostly transparent, used as the inner edge shadow on
     * every chart series.
     */
    public static final int shadowColor= Color.parseColor("#22000000");
    public AppCompatSpinner weightSpinner, heightSpinner;
    /**
     * Kept in the same thousandths scale as the stored current weight, so 70.0 on the spinner is
     * held as 70000 and passed that way to the calculator.
     */
    public float selectedWeight;
    /**
     * Whole height value as shown on the spinner, 50 to 220 when it comes from a selection.
     */
    public int selectedHeight;
    public SwitchCompat genderSwitch;
    /**
     * Parallel to the weight spinner's string list: an adapter position is used directly as the
     * index into this list.
     */
    public ArrayList<Float> weightValues;
    public ArrayList<Integer> heightValues;
    /**
     * Collects the index addSeries returns for each series, in the order they were added.
     */
    public ArrayList<Integer> seriesIndexes=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Locks portrait, so the half-width sizes computed in initViews are based on the portrait
        // width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suitable_weight);
        // Must be set before initViews, which reads the user's gender, height and current weight
        // from the program.
        dataManager = AppSettings.getInstance(getApplicationContext());
        setupToolbar();
        initViews();
    }
    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "شاخص توده بدنی");
    }
    private void initViews()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        chartView = (DecoView) findViewById(R.id.calorie_chart_view);
        resultTextView=(TextView)findViewById(R.id.text_view_result);
        AppCompatButton buttonGoal=(AppCompatButton)findViewById(R.id.button_goal);
        if(buttonGoal!=null) {
            buttonGoal.setOnClickListener(this);
        }
        bmiImageView=(ImageView)findViewById(R.id.image_view);
        if(bmiImageView!=null)
        {
            ViewGroup.LayoutParams layoutParams=bmiImageView.getLayoutParams();
            // Makes the body image a square half the screen wide; on a 1080-pixel-wide display
            // that is 540 by 540.
            layoutParams.height=displayMetrics.widthPixels/2;
            layoutParams.width=displayMetrics.widthPixels/2;
            bmiImageView.setLayoutParams(layoutParams);
        }
        RelativeLayout chartLayout=(RelativeLayout)findViewById(R.id.relative_layout_chart);
        if(chartLayout!=null)
        {
            // Replaces the chart container's params with a fresh LinearLayout set of the same
            // half-width square, so margins or weight declared in the XML no longer apply.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(displayMetrics.widthPixels/2,displayMetrics.widthPixels/2);
            chartLayout.setLayoutParams(layoutParams);
        }

        bmiTextView=(TextView)findViewById(R.id.text_view_bmi);
        genderTextView=(TextView)findViewById(R.id.text_view_gender);

        genderSwitch=(SwitchCompat)findViewById(R.id.switch_gender);
        // The switch gets its initial state before the listener below is attached, so this
        // setChecked does not call updateBmi while the spinners and chart series are still unset.
        if(dataManager.getProgram().getUser().getGender())
        {
            genderTextView.setText(R.string.male);
            genderSwitch.setChecked(true);
        }else {
            genderTextView.setText(R.string.female);
            genderSwitch.setChecked(false);
        }
        // Each toggle swaps the label, updates isMale and recomputes, which swaps the body image
        // between the male and female sets.
        genderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    genderTextView.setText(R.string.male);
                    isMale=true;
                }else
                    {
                    genderTextView.setText(R.string.female);
                    isMale=false;
                }
                updateBmi();
            }
        });

        // The listener was not attached when setChecked ran, so isMale has to be copied here from
        // the same stored gender.
        isMale = dataManager.getProgram().getUser().getGender();

        ArrayList<String> weights=new ArrayList<String>();
               weightValues=new ArrayList<Float>();

        // Builds 311 entries from 25.0 to 180.0 in steps of 0.5. Because 0.5 is exact in binary,
        // the float counter hits each step without drift, and entry i holds 25 + 0.5 i.
        for(float i=25.0f;i<=180.0f;i=(float)(i+0.5))
        {
            String value=String.format("%.1f",i);
            weights.add(value);
            weightValues.add(Float.valueOf(i));
        }
        ArrayList<String> heights=new ArrayList<String>();
        heightValues=new ArrayList<Integer>();

        // 171 heights from 50 to 220, one per whole unit, with entry i holding 50 + i.
        for(int i=50;i<=220;i++)
        {
            heights.add(i+"");
            heightValues.add(Integer.valueOf(i));
        }

        weightSpinner=(AppCompatSpinner)findViewById(R.id.spinner_weight);
        heightSpinner=(AppCompatSpinner)findViewById(R.id.spinner_height);

        // The adapters show only strings, and the listeners map the picked position back through
        // the parallel value lists.
        weightSpinner.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,weights));
        heightSpinner.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,heights));

        weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // the stored weight is the displayed value multiplied by 1000
                selectedWeight=weightValues.get(position)* 1000;
                updateBmi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        heightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
               // Height is stored unscaled, unlike weight.
               selectedHeight=heightValues.get(position).intValue();
               updateBmi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Seeds both fields from the stored user, so the updateBmi call at the end of this method
        // has values even before any spinner callback.
        selectedHeight=dataManager.getProgram().getUser().getHeight();
        selectedWeight=dataManager.getProgram().getUser().getCurrentWeight();
        // Inverts entry i = 25 + 0.5 i, so the index is the whole weight times 2 minus 50, clamped
        // to the list. A stored 70700 becomes 70 after the int cast and gives index 90, the 70.0
        // entry, so the half unit is dropped from the preselection. Stored weights under 25000
        // clamp to index 0.
        weightSpinner.setSelection(Math.max(0,Math.min (((int)(selectedWeight / 1000)) *2 -50,weightValues.size()-1)));
        // The index is height minus 50, so 175 maps to index 125, and heights outside 50 to 220
        // clamp to the first or last entry.
        heightSpinner.setSelection(Math.max(0,Math.min(dataManager.getProgram().getUser().getHeight() - 50, heightValues.size() -1)));
        // The series must exist before updateBmi animates index 8.
        addBmiSeries();
        updateBmi();
    }
    private void addBmiSeries()
    {
        // Clears earlier series so that a rebuild does not stack a second set on the chart.
        chartView.deleteAll();
        // The arc sweeps 280 degrees with no rotation offset.
        chartView.configureAngles(280, 0);

        // All eight color bands span 0 to 50, the same scale updateBmi clamps the marker to. Each
        // band's third value is the top of the range in which updateBmi uses that color: 50
        // obsessed, 40 very fat, 35 fat, 30 overweight, 25 normal, 18.5 thin, 17 very thin and 16
        // ultra thin. They are added from largest to smallest, so each later band ends short of
        // the one before.
        ChartSeries seriesItem0=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiObsessed))
                .setRange(0f, 50f, 50f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        // Each returned index is kept in seriesIndexes in the order added.
        seriesIndexes.add(chartView.addSeries(seriesItem0));


        ChartSeries seriesItem1=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiVeryFat))
                .setRange(0f, 50f, 40f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem1));


        ChartSeries seriesItem2=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiFat))
                .setRange(0f, 50f, 35f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem2));

        ChartSeries seriesItem3=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiOverWeight))
                .setRange(0f, 50f, 30f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem3));

        ChartSeries seriesItem4=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiNormal))
                .setRange(0f, 50f, 25f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem4));

        ChartSeries seriesItem5=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiThin))
                .setRange(0f, 50f, 18.5f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem5));

        ChartSeries seriesItem6=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiVeryThin))
                .setRange(0f, 50f, 17f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem6));

        ChartSeries seriesItem7=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiUltraThin))
                .setRange(0f, 50f, 16f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(30f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem7));

        // The marker is narrower at 12 dp, starts at 0 and is the ninth series added. updateBmi
        // moves it by index 8, which matches when indexes count from 0 in adding order, so adding
        // or reordering series above changes which series moves.
        ChartSeries seriesItem8=new ChartSeries.ChartSeriesBuilder(ContextCompat.getColor(this, R.color.colorBmiMarker))
                .setRange(0f, 50f, 0f)
                .setInitialVisibility(true)
                .setLineWidth(AppUtils.dpToPx(12f,this))
                .setCapRounded(false)
                .addEdgeDetail(new ChartEdge(ChartEdge.EdgeType.EDGE_INNER,shadowColor,0.3f))
                .build();
        seriesIndexes.add(chartView.addSeries(seriesItem8));
    }
    private void updateBmi()
    {
        // Both values go in exactly as the fields hold them: weight in the thousandths scale and
        // height as picked.
        float bmi=CalorieCalculator.calculateBmi(selectedWeight,selectedHeight);
        bmiTextView.setText(String.format("%.1f",bmi));
        // Caps the marker at 50, the top of the chart range, so a BMI of 62.3 still prints as 62.3
        // while the marker stops at 50.
        float selection=bmi<50f?bmi:50f;
        // Every call adds a new event that moves the marker to the capped value over 2000 ms with
        // no delay.
        chartView.addEvent(new ChartAnimation.ChartAnimationBuilder(selection)
                .setIndex(8)
                .setDelay(0)
                .setDuration(2000)
                .build());

        // The ranges run upward from here. Each sets the text color of the matching chart band and
        // picks image n from ic_male_n or ic_female_n by isMale, with n rising with BMI from 1 to
        // 21. A NaN BMI fails every test and leaves the color and image unchanged.
        if(bmi<16.0f)
        {
            // Below 16 uses the ultra thin color and image 1.
            bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiUltraThin));
            if(isMale)
                bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_1,null));
            else
                bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_1,null));
        }else
            if(bmi>=16f && bmi<=17.0f)
            {
                // Covers 16 to 17 inclusive, with image 2 below 16.5 and image 3 from 16.5; a BMI
                // of exactly 17 lands here, not in the thin band.
                bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiVeryThin));
                if(bmi<16.5)
                {
                    if(isMale)
                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_2,null));
                    else
                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_2,null));
                }else
                {
                    if(isMale)
                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_3,null));
                    else
                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_3,null));
                }

            }else
                if(bmi>17.0f && bmi<18.5)
                {
                    // Above 17 and below 18.5, split into images 4, 5 and 6 at 17.248 and 17.664,
                    // so 17.5 shows image 5.
                    bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiThin));
                    if(bmi<17.248)
                    {
                        if(isMale)
                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_4,null));
                        else
                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_4,null));
                    }
                    else if(bmi<17.664)
                        {
                        if(isMale)
                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_5,null));
                        else
                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_5,null));
                    }else
                    {
                        if(isMale)
                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_6,null));
                        else
                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_6,null));
                    }
                }else
                    if(bmi>=18.5 && bmi<=25.0f)
                    {
                        // Covers 18.5 to 25 inclusive, and the cut points 19.8, 21.1 and 22.4 give
                        // images 7 to 10, so 20.0 shows image 8 and 23.0 shows image 10.
                        bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiNormal));
                        if(bmi<=19.8)
                        {
                            if(isMale)
                                bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_7,null));
                            else
                                bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_7,null));
                        }
                        else if(bmi<=21.1)
                            {
                                if(isMale)
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_8,null));
                                else
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_8,null));
                            }else if (bmi<=22.4)
                            {
                                if(isMale)
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_9,null));
                                else
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_9,null));
                            }else
                                {
                                if(isMale)
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_10,null));
                                else
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_10,null));
                            }
                    }else
                        if(bmi>25.0 && bmi<=30.0f)
                        {
                            // Above 25 up to 30, with image 11 up to 27 and image 12 above it.
                            bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiOverWeight));
                            if(bmi<=27)
                            {
                                if(isMale)
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_11,null));
                                else
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_11,null));
                            }else
                                {
                                if(isMale)
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_12,null));
                                else
                                    bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_12,null));
                            }
                        }else
                            if(bmi>30.0 && bmi<=35.0f)
                            {
                                // Above 30 up to 35, with image 13 up to 30.625, image 14 up to
                                // 32.5 and image 15 above.
                                bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiFat));
                                if(bmi<=30.625)
                                {
                                    if(isMale)
                                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_13,null));
                                    else
                                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_13,null));
                                }else if(bmi<=32.5)
                                    {
                                    if(isMale)
                                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_14,null));
                                    else
                                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_14,null));
                                }
                                else
                                {
                                    if(isMale)
                                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_15,null));
                                    else
                                        bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_15,null));
                                }
                            }else
                                if(bmi>35.0 && bmi<=40.0f)
                                {
                                    // Above 35 up to 40, with image 16 up to 36.25, image 17 up to
                                    // 38.125 and image 18 above. A BMI of exactly 40 is caught
                                    // here, so it gets the very fat color rather than the top
                                    // band.
                                    bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiVeryFat));
                                    if(bmi<=36.25)
                                    {
                                        if(isMale)
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_16,null));
                                        else
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_16,null));
                                    }else if(bmi<=38.125)
                                    {
                                        if(isMale)
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_17,null));
                                        else
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_17,null));
                                    }else
                                        {
                                        if(isMale)
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_18,null));
                                        else
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_18,null));
                                    }
                                }else
                                if(bmi>=40.0f)
                                {
                                    // Only values above 40 reach here, because 40 itself matched
                                    // the branch before. Images are 19 up to 42, 20 up to 45 and
                                    // 21 above that, with no upper limit even past the chart's 50.
                                    bmiTextView.setTextColor(ContextCompat.getColor(this,R.color.colorBmiObsessed));
                                    if(bmi<=42.0f)
                                    {
                                        if(isMale)
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_19,null));
                                        else
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_19,null));
                                    }else if(bmi<=45.0f)
                                    {
                                        if(isMale)
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_20,null));
                                        else
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_20,null));
                                    }else
                                        {
                                        if(isMale)
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_male_21,null));
                                        else
                                            bmiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_female_21,null));
                                    }
                                }
        // The verdict depends on BMI, height and gender and comes as HTML, so it is parsed into
        // styled text before display.
        String result=CalorieCalculator.getBmiResultHtml(bmi,selectedHeight,isMale);
        Spanned htmlStyledText=Html.fromHtml(result);
        resultTextView.setText(htmlStyledText);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // The home item finishes the screen, and the event is still passed on to the superclass
        // either way.
        if (itemId == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v)
    {
        int id=v.getId();
        if(id == R.id.button_goal)
        {
            PurchaseManager purchaseManager = PurchaseManager.getPurchaseManager(this);
            // GoalActivity opens only when the purchase is valid; otherwise the unlock dialog is
            // shown instead.
            if (purchaseManager.isPurchaseValid())
            {
                Intent intent = new Intent(this, GoalActivity.class);
                startActivity(intent);
            }else {
                ActivityNavigator.showUnlockDialog(this, null);
            }

        }
    }
}
