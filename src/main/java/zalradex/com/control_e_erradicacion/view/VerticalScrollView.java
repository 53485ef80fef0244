package zalradex.com.control_e_erradicacion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that never takes touches from its children, while still feeding down and cancel to
 * its own scrolling.
 */
public class VerticalScrollView extends ScrollView
{

	public VerticalScrollView(Context context) {
		super(context);
	}
	
	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Capture Touch event.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Disallow ScrollView to intercept touch events.
			super.onTouchEvent(ev);
			break;

		case MotionEvent.ACTION_UP:
			// Disallow ScrollView to intercept touch events.
			return false;

		case MotionEvent.ACTION_MOVE:
			// Disallow ScrollView to intercept touch events.
			return false;

		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(ev);
			break;

		default:
			break;
		}

		// Never intercept; children keep receiving the touch events.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Handle ScrollView touch events.
		super.onTouchEvent(ev);
		// Always consumes the event, so touches that reach this view do not pass on to its parent.
		return true;
	}
}
