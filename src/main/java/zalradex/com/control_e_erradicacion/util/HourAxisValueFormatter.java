package zalradex.com.control_e_erradicacion.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chart values are offsets in seconds from referenceTimestamp; labels are local time "HH:mm".
 */
public class HourAxisValueFormatter implements IAxisValueFormatter {

    private long referenceTimestamp;
    private DateFormat mDataFormat;
    private Date mDate;

    public HourAxisValueFormatter(long referenceTimestamp) {
        this.referenceTimestamp = referenceTimestamp;
        this.mDataFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.mDate = new Date();
    }

    /**
     * Called when a value from an axis is to be formatted
     * before being drawn.
     *
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     * @return formatted string label
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is truncated to whole seconds before adding, e.g. reference 1000 plus 59.9
        // gives 1059.
        return getHour(referenceTimestamp + (long) value);
    }

    private String getHour(long timestamp) {
        // Seconds are scaled to the milliseconds Date expects; mDate and the format are reused, so
        // one instance is not for concurrent use.
        mDate.setTime(timestamp * 1000);
        return mDataFormat.format(mDate);
    }
}
