package com.lanvonex.core.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import org.joda.time.b_2;

/**
 * Date dialog. The listener is a plain field, so it is not restored when the dialog is recreated.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerFragment newInstance(b_2 dateTime) {
        DatePickerFragment instance = new DatePickerFragment();

        // Without a date no arguments are set, and the dialog opens on currentDate.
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
        b_2 now = b_2.a();
        b_2 maxDate = now.c(10);
        b_2 currentDate = now.c(16);

        b_2 selectedDate = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedDate = (b_2) arguments.getSerializable("datetime");
        }

        DatePickerDialog dialog;
        if (selectedDate == null || selectedDate.c(currentDate)) {
            // DatePickerDialog takes a zero-based month, so the month value is shifted down by
            // one.
            dialog = new DatePickerDialog(getActivity(), listener, currentDate.g(), currentDate.i() - 1, currentDate.j());
        } else {
            dialog = new DatePickerDialog(getActivity(), listener, selectedDate.g(), selectedDate.i() - 1, selectedDate.j());
        }

        // setMaxDate takes epoch milliseconds; later dates cannot be picked.
        dialog.getDatePicker().setMaxDate(maxDate.d());

        // Spinners only, without the calendar view.
        dialog.getDatePicker().setCalendarViewShown(false);

        return dialog;
    }
}
