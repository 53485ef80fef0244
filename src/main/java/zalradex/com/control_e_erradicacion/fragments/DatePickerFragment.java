/*
 * Shows a date picker dialog that opens on the device's current date and passes the chosen date to
 * the hosting activity. onAttach stores the activity as mCallback, and onDateSet later calls it,
 * so the dialog must be attached to an activity that implements OnDateSelectedListener.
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
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * The month arrives zero-based, as DatePickerDialog reports it, so January is delivered as 0.
     */
    public interface OnDateSelectedListener {
        public void onDateSelected(int year, int month, int day);
    }

    OnDateSelectedListener mCallback;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Calendar.getInstance uses the default time zone, so the picker starts on today's local
        // date.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrowing with the activity's name makes a missing listener fail at attach time, not
        // when a date is later picked.
        try {
            mCallback = (OnDateSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " debe implementar OnDateSelectedListener");
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // When DatePickerDialog finishes, call back to the calling Activity
        mCallback.onDateSelected(year, monthOfYear, dayOfMonth);
    }

}
