/*
 * Spinner adapter listing every Gender value in declaration order, using one text layout for both
 * the closed field and the drop-down rows. A selected position of -1 means nothing is chosen: the
 * closed field then shows a hint label in the hint colour, and getSelectedGender returns null.
 * Drop-down rows are indented on the left, and every row that shows a gender draws its label in
 * white.
 */
package com.lanvonex.core.gender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.model.Gender;

import java.util.ArrayList;
import java.util.EnumSet;

public class GenderAdapter extends ArrayAdapter<Gender> {
    private final Context context;
    private int dropDownPadding;
    /**
     * Stays -1 until setSelectedPosition is called with a real index.
     */
    private int selectedPosition = -1;

    public GenderAdapter(Context context) {
        super(context, R.layout.list_item_gender_spinner, new ArrayList(EnumSet.allOf(Gender.class)));
        this.dropDownPadding = context.getResources().getDimensionPixelSize(R.dimen.detail_margin_8);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }

    /**
     * Redraws the adapter's views so the closed field swaps the hint for the chosen label.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public Gender getSelectedGender() {
        return this.selectedPosition == -1 ? null : (Gender) getItem(this.selectedPosition);
    }

    private View bindView(int position, View view, ViewGroup parent, boolean isDropDown) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_gender_spinner, parent, false);
        }
        // The cast requires the inflated layout's root to be a TextView, and recycled views must
        // come from this same layout.
        TextView v = (TextView) view;
        if (isDropDown) {
            v.setPadding(this.dropDownPadding, 0, 0, 0);
        } else {
            v.setPadding(0, 0, 0, 0);
            if (this.selectedPosition == -1) {
                v.setText(R.string.user_account_gender);
                v.setTextColor(this.context.getResources().getColor(R.color.common_text_hint));
                return view;
            }
        }
        v.setText(((Gender) getItem(position)).resIdLabel);
        // -1 as an ARGB int is opaque white.
        v.setTextColor(-1);
        return view;
    }
}
