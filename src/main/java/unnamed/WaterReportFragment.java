/*
 * Shows water intake reports for a list of Day records: a bar chart of glasses per day with a
 * selectable visible range, plus weekly, monthly and overall averages. setDays supplies the list,
 * and onCreateView fills rootView. onActivityCreated then finds the back button, spinner, chart
 * and text views inside rootView and configures them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Day;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class WaterReportFragment extends Fragment
{
	/**
	 * Assigned in onCreateView and read throughout onActivityCreated, so onCreateView must run before
	 * onActivityCreated.
	 */
	public View rootView;
	/**
	 * Empty by default, so onActivityCreated still runs if setDays is never called; the chart is
	 * then skipped and every average shows 0.0.
	 */
	public ArrayList<Day> days=new ArrayList<>();
	public int rangeDays=30;

	public TextView weekText,monthText,allText,descriptionText;
	public AppCompatSpinner rangeSpinner;
	public AppSettings settings;

	/**
	 * The back button is looked up through the Toolbar view. Its click finishes the host activity
	 * only while one is attached.
	 */
	private void setupBackButton( View view )
	{
		AppCompatImageButton backButton=( (Toolbar)view
				.findViewById(R.id.toolbar ) )
				.findViewById( R.id.button_back );
		backButton.setOnClickListener( v->{
			if ( getActivity()!=null )
				getActivity().finish();
		} );
	}

	/**
	 * The fragment keeps the caller's list itself, so the caller's later changes are seen by the
	 * label formatter and by any later average pass.
	 */
	public void setDays( ArrayList<Day> days , Context context)
	{
		this.days = days;
		settings = AppSettings.getInstance(context);
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		setupBackButton( rootView );

		weekText=rootView.findViewById( R.id.text_view_week );
		monthText=rootView.findViewById( R.id.text_view_month );
		allText=rootView.findViewById( R.id.text_view_all );
		descriptionText=rootView.findViewById( R.id.text_view_description );
		rangeSpinner=rootView.findViewById( R.id.spinner_chart_range );
		ArrayList<String> spinnerData=new ArrayList<>();

		// onItemSelected maps positions 0 to 3 to 7, 30 and 90 days and then to all days, so these
		// labels must stay in this order.
		spinnerData.add("هفتگی" );
		spinnerData.add("ماهیانه" );
		spinnerData.add("3 ماه" );
		spinnerData.add("همه" );

		ArrayAdapter<String> adapter=new ArrayAdapter<>(
				getActivity(),R.layout.spinner_range_item,spinnerData);

		rangeSpinner.setAdapter(adapter);
		// Position 1 corresponds to the initial rangeDays of 30.
		rangeSpinner.setSelection( 1 );

		// With no days, the listener, data and axes are never set up, so the spinner changes
		// nothing and the chart stays empty.
		if ( 0<days.size() )
		{
			final BarChart barChart=rootView.findViewById(R.id.chart );
			rangeSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected( AdapterView<?> parent , View view , int position , long id )
				{
					// E.g. position 2 gives 90, so the chart shows at least 7 and at most 90 bars.
					// Position 3 uses days.size(); with 5 days, both the minimum and the maximum
					// become 5.
					rangeDays = position == 0 ? 7 : position == 1 ? 30 : position == 2 ? 90 : days.size();

					barChart.setVisibleXRange( (float)Math.min(7, rangeDays), (float)rangeDays ) ;
					// Moving to the largest x keeps the most recent days in view after the range
					// changes.
					barChart.moveViewToX(barChart.getXChartMax());
					barChart.animateX( 300 );
				}
				@Override
				public void onNothingSelected( AdapterView<?> parent )
				{
					// With nothing selected, the range falls back to the monthly default of
					// position 1.
					rangeDays=30;
					rangeSpinner.setSelection( 1 );
					barChart.setVisibleXRange(7, rangeDays);
					barChart.moveViewToX(barChart.getXChartMax());
					barChart.animateX( 300 );
				}
			} );

			List<BarEntry> barEntries=new ArrayList<>();
			// Each entry's x is its list index, which getAxisLabel uses to find the Day for a
			// label.
			for ( int i=0; i<days.size(); ++i )
			{
				// one glass is 250 units of water
				barEntries.add( new BarEntry( i , days.get( i ).getWater()/250.0F ) );
			}
			BarDataSet dataSet=new BarDataSet( barEntries,"" );
			dataSet.setColor( ContextCompat.getColor( getActivity(), R.color.colorWhite ) );
			dataSet.setValueTextColor( ContextCompat.getColor( getActivity(), R.color.colorWhite ) );
			dataSet.setValueTypeface( FontProvider.getTypeface( FontProvider.FontFace.IRANSans,getActivity() ) );
			dataSet.setValueTextSize( 10 );
			dataSet.setDrawValues( false );

			barChart.setData( new BarData( dataSet ) );

			barChart.setVisibleXRange( 7f, rangeDays );
			barChart.moveViewToX(barChart.getXChartMax());

			ValueFormatter axisValueFormatter=new ValueFormatter()
			{
				@Override
				public String getAxisLabel( float value , AxisBase axis )
				{
					// The float axis value is truncated to an index. Any exception during the
					// lookup, such as an index outside the list, gives an empty label. January 1
					// shows only the year; other days show getShortDate without its first five
					// characters.
					int i=(int)value;
					String resultString;
					try
					{
						CalendarDate calendarDate=days.get( i ).getDate();
						if ( 1==calendarDate.getMonth() && 1==calendarDate.getDay() )
							resultString=( ""+calendarDate.getYear() );
						else
							resultString=calendarDate.getShortDate().substring( 5 );
					}
					catch ( Exception e )
					{
						resultString="";
					}
					return resultString;
				}
			};

			XAxis xAxis=barChart.getXAxis();
			xAxis.setPosition( XAxis.XAxisPosition.BOTTOM );
			xAxis.setTypeface( FontProvider.getTypeface( FontProvider.FontFace.IRANSans,getActivity() ) );
			// Granularity 1 keeps labels on whole x values, so each label maps to exactly one Day
			// index.
			xAxis.setGranularity( 1f );
			xAxis.setLabelCount( 7 );
			xAxis.setValueFormatter( axisValueFormatter );
			xAxis.setTextColor( ContextCompat.getColor( getActivity(), R.color.colorWhite ) );
			xAxis.setGridColor( ContextCompat.getColor( getActivity(), R.color.colorTransparent ) );

			YAxis yAxis=barChart.getAxisLeft();
			yAxis.setPosition( YAxis.YAxisLabelPosition.OUTSIDE_CHART );
			yAxis.setTypeface( FontProvider.getTypeface( FontProvider.FontFace.IRANSans,getActivity() ) );
			yAxis.setDrawGridLines( true );
			yAxis.setGridColor( ContextCompat.getColor( getActivity(), R.color.colorWhiteTransparent ) );
			yAxis.setLabelCount( 7 );
			yAxis.setTextColor( ContextCompat.getColor( getActivity(), R.color.colorWhite ) );
			yAxis.setAxisLineColor( ContextCompat.getColor( getActivity(), R.color.colorWhiteTransparent ) );
			yAxis.setAxisMinimum( 0f );

			barChart.getAxisRight().setEnabled( false );
			barChart.getLegend().setEnabled( false );
			barChart.getDescription().setEnabled( false );

			barChart.invalidate();
		}

		float weekSum=0;
		float monthSum=0;
		float allSum=0;
		// Walks back from the newest day. Only the last 7 and last 30 entries feed the week and
		// month sums, and days with zero or negative glasses add nothing to any sum.
		for ( int i=days.size() - 1 ; 0<=i ; --i )
		{
			final float glasses=days.get( i ).getWater()/250.0F;
			if ( 0<glasses )
			{
				if ( i>=days.size() - 7 )
					weekSum+=glasses;
				if ( i>=days.size() - 30 )
					monthSum+=glasses;
				allSum+=glasses;
			}
		}
		weekText.setTextSize( 20f );
		monthText.setTextSize( 20f );
		allText.setTextSize( 20f );

		// Week and month always divide by 7 and 30, even when fewer days exist; e.g. 3 days of 8
		// glasses give 24/7, about 3.4. The overall average divides by days.size() and falls back
		// to 0 when the list is empty.
		weekText.setText(String.format("میانگین هفته : %.1f لیوان", weekSum/7));
		monthText.setText(String.format("میانگین ماه : %.1f لیوان", monthSum/30));
		allText.setText(String.format("میانگین کل : %.1f"+" لیوان", days.size()>0?allSum/days.size():0));
		descriptionText.setText("");
	}
	@Override
	public View onCreateView( LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState )
	{
		// Inflate the layout for this fragment
		rootView=inflater.inflate( R.layout.fragment_report_water,container,false );
		return rootView;
	}
}
