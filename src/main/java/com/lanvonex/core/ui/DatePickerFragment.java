/*
 * Dialog fragment that shows a date picker limited to dates at least ten years in the past. It
 * starts on a date passed in its arguments or, by default, on the date sixteen years before now,
 * and the chosen date goes to the listener set with setOnDateSetListener.
 */
package com.lanvonex.core.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import org.joda.time.DateTime;

public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerFragment newInstance(DateTime dateTime) {
        DatePickerFragment instance = new DatePickerFragment();

        // With a null date no arguments are set, and onCreateDialog falls back to the default.
        if (dateTime != null) {
            Bundle args = new Bundle();
            args.putSerializable("datetime", dateTime);
            instance.setArguments(args);
        }

        return instance;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DateTime now = DateTime.now();
        DateTime maxDate = now.minusYears(10);
        DateTime currentDate = now.minusYears(16);

        DateTime selectedDate = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedDate = (DateTime) arguments.getSerializable("datetime");
        }

        DatePickerDialog dialog;
        // A preset date later than the maximum would be out of range, so the default date is used
        // instead.
        if (selectedDate == null || selectedDate.isAfter(maxDate)) {
            // Joda months run 1 to 12 while DatePickerDialog expects 0 to 11, so March becomes 2.
            dialog = new DatePickerDialog(getActivity(), listener, currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());
        } else {
            dialog = new DatePickerDialog(getActivity(), listener, selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());
        }

        dialog.getDatePicker().setMaxDate(maxDate.getMillis());

        dialog.getDatePicker().setCalendarViewShown(false);

        return dialog;
    }
}
