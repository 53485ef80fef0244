package zalradex.com.control_e_erradicacion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * The Class DateView.
 */
public class DateView extends LinearLayout {

	/** The Constant ORIENTATION_VERTICAL. */
	public static final int ORIENTATION_VERTICAL = 0;
	
	/** The Constant ORIENTATION_HORIZONTAL. */
	public static final int ORIENTATION_HORIZONTAL = 1;
	
	/** The date. */
	private Date date;
	
	/** The view. */
	private View view;
	
	/** The orientation. */
	private int orientation;
	
	/** The time stamp. */
	private String timeStamp;
	
	/**
	 * Instantiates a new date view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Instantiates a new date view.
	 *
	 * @param context the context
	 */
	public DateView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Inflates the layout and shows the current date.
	 *
	 * @param context the context
	 */
	private void init(Context context) {
		// The view starts on the current time until setDate is called.
		date = Calendar.getInstance().getTime();
		LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The orientation field is still at its default here, so the vertical layout is always the
	    // one inflated.
	    if (inflater != null) 
	    	view = inflater.inflate(orientation==ORIENTATION_VERTICAL?R.layout.date_view_layout:R.layout.date_view_horizontal, this, false);
	    
	    // If no inflater was found, view is null and the later lookups in updateDateInView fail.
	    addView(view);
	    updateDateInView(date);
	}
	
	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public void setDate(Date date) {
		this.date = date;
		updateDateInView(date);
	}
	
	/**
	 * Update date in view.
	 *
	 * @param date the date
	 */
	private void updateDateInView(Date date) {
		if(date!=null)
		{
			// The pattern uses the default locale, so day and month names follow the device
			// language.
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE/dd/MMM/HH:mm' hrs'");
			timeStamp = dateFormat.format(date);
			// Slashes split the text into day name, day number, month and time, for example
			// "monday/05/mar/14:30 hrs".
			StringTokenizer tokenizer = new StringTokenizer(timeStamp, "/");
			
		    // Any other token count, for instance a slash inside a localized name, leaves the text
		    // views unchanged.
		    if(tokenizer.countTokens()==4) {
	        	String day_name = tokenizer.nextToken();
	        	String day_number = tokenizer.nextToken();
	        	String month = tokenizer.nextToken();
	        	String time = tokenizer.nextToken();
	        	
	        	TextView dayNameTextView = (TextView) view.findViewById(R.id.textView_dateView_day_name);
	        	TextView dayNumberTextView = (TextView) view.findViewById(R.id.textView_dateView_day_number);
	        	TextView monthNameTextView = (TextView) view.findViewById(R.id.textView_dateView_month);
	        	TextView timeTextView = (TextView) view.findViewById(R.id.textView_dateView_date);
	 
	        	if(dayNameTextView!=null)
	        	{
		        	// Only the day name view may be absent from a layout; it is capitalized on its
		        	// first letter, giving "Monday".
		        	dayNameTextView.setText(day_name.toString().substring(0, 1).toUpperCase() + day_name.toString().substring(1));
	        	}
	        	
	        	dayNumberTextView.setText(day_number);
	        	
	        	monthNameTextView.setText(month.toUpperCase());
	        	
	        	timeTextView.setText(time);
	        }   
		}
		else
		{
			TextView dayNameTextView = (TextView) view.findViewById(R.id.textView_dateView_day_name);
        	TextView dayNumberTextView = (TextView) view.findViewById(R.id.textView_dateView_day_number);
        	TextView monthNameTextView = (TextView) view.findViewById(R.id.textView_dateView_month);
        	TextView timeTextView = (TextView) view.findViewById(R.id.textView_dateView_date);
			
			dayNameTextView.setText("--");
        	dayNumberTextView.setText("--");
        	monthNameTextView.setText("--");
        	timeTextView.setText("--");
		}
	}
	
	/**
	 * Gets the view.
	 *
	 * @return the view
	 */
	public View getView() {
		return view;
	}
	
	/**
	 * Sets the view.
	 *
	 * @param view the new view
	 */
	public void setView(View view) {
		this.view = view;
	}
	
	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}
	
	/**
	 * Gets the orientation.
	 *
	 * @return the orientation
	 */
	@Override
	public int getOrientation() {
		return orientation;
	}
	
	/**
	 * Sets the orientation.
	 *
	 * @param orientation the new orientation
	 */
	@Override
	public void setOrientation(int orientation) {
		// Changing the orientation after construction does not re-inflate the layout.
		this.orientation = orientation;
	}
	
	public static int getOrientationVertical() {
		return ORIENTATION_VERTICAL;
	}
	
	public static int getOrientationHorizontal() {
		return ORIENTATION_HORIZONTAL;
	}
	
	/**
	 * Gets the time stamp.
	 *
	 * @return the time stamp
	 */
	public String getTimeStamp() {
		return timeStamp;
	}
	
	/**
	 * Sets the time stamp.
	 *
	 * @param timestamp the new time stamp
	 */
	public void setTimeStamp(String timestamp) {
		this.timeStamp = timestamp;
	}
}
