/*
 * Shows the same current-date picker dialog but reports the result through onTwoDateSelected. The
 * distinct method name lets one activity implement both picker interfaces and tell two date fields
 * apart. onAttach must succeed in storing the activity as mCallback before onDateSet can deliver a
 * date.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DatePickerFragmentTwo extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * This nested interface shares its simple name with the other picker's, but it is a separate
     * type, so an activity must implement this one explicitly.
     */
    public interface OnDateSelectedListener {
        public void onTwoDateSelected(int year, int month, int day);
    }

    OnDateSelectedListener mCallback;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog opens on today's date in the default time zone, and the month is zero-based.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnDateSelectedListener) activity;
        } catch (ClassCastException e) {
            // Failing here names the activity that lacks the listener, instead of failing later on
            // a null callback.
            throw new ClassCastException(activity.toString() + " debe implementar OnDateSelectedListener");
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // When DatePickerDialog finishes, call back to the calling Activity
        mCallback.onTwoDateSelected(year, monthOfYear, dayOfMonth);
    }

}
