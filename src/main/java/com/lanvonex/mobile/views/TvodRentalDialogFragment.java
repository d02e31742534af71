/*
 * Dialog for renting a film, built from a film and an optional single video passed in the fragment
 * arguments. Without a video it lists one clickable option per video of the film. With a video it
 * shows one confirmation and a price button. A chosen video is put into the hosting activity's
 * intent and passed to the target fragment's onActivityResult with RESULT_OK, so a target fragment
 * has to be set before any option is clicked.
 */
package com.lanvonex.mobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodVideo;

import java.util.Locale;

/**
 * Dialog presenting the rental options for a given film.
 */
public class TvodRentalDialogFragment extends DialogFragment {

    /**
     * Both fields are filled from the arguments in onCreate. A null video selects list mode, and a
     * non-null one selects confirmation mode.
     */
    private TvodFilm film;
    private TvodVideo video;

    /**
     * Only the film is stored, so the video read in onCreate comes back null and the dialog lists
     * every option.
     */
    public static DialogFragment newInstance(TvodFilm film) {
        DialogFragment dialogFragment = new TvodRentalDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("tvod_film", film);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static DialogFragment newInstanceWithVideo(TvodFilm film, TvodVideo video) {
        DialogFragment dialogFragment = new TvodRentalDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("tvod_video", video);
        args.putParcelable("tvod_film", film);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match the ones written by the factory methods. onCreate runs before
        // onCreateDialog, so both fields are set by the time the dialog is built.
        film = getArguments().getParcelable("tvod_film");
        video = getArguments().getParcelable("tvod_video");
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LanvonexAppTheme_Dialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflating with a null parent is why the lint warning is suppressed; the AlertDialog
        // supplies the real parent once setView is called.
        LinearLayout dialogLayout =
                (LinearLayout) inflater.inflate(R.layout.dialog_tvod_rental, null);
        if (video == null) {
            // The loop variable shadows the video field, which is null here, and each option's
            // listener captures its own loop video. An empty video list gives a dialog with no
            // options.
            for (TvodVideo video : film.videos) {
                // The rental period in whole days serves twice: as the count that picks the plural
                // form, and as the first format argument.
                int rentalDays = video.getRentalPeriod().toStandardDays().getDays();

                View optionView = inflater.inflate(R.layout.dialog_tvod_rental_option, null);

                TextView title = optionView.findViewById(R.id.dialog_rental_option_title);
                title.setText(getString(R.string.tvod_quality_rental_option, video.quality));

                // The currency is appended after a two-decimal number formatted in the default
                // locale. A price of 4.5 in CHF reads "4.50 CHF", or "4,50 CHF" where a comma is
                // the decimal separator.
                String priceText = String.format(Locale.getDefault(), "%.2f " + video.currency, video.price);
                TextView price = optionView.findViewById(R.id.dialog_rental_option_price);
                price.setText(priceText);

                TextView description = optionView.findViewById(R.id.dialog_rental_option_description);
                description.setText(getResources().getQuantityString(
                        R.plurals.tvod_quality_description_rental_option_plurals,
                        rentalDays,
                        rentalDays,
                        priceText, video.quality));

                optionView.setOnClickListener(new RentalClickListener(video));

                dialogLayout.addView(optionView);
            }
        }
        else {
            // Confirmation mode fills the layout's own title, subtitle, message and OK button
            // instead of adding option rows.
            int rentalDays = video.getRentalPeriod().toStandardDays().getDays();

            TextView title = dialogLayout.findViewById(R.id.dialog_rental_title);
            title.setText(getString(R.string.tvod_quality_rental_option, video.quality));

            TextView subtitle = dialogLayout.findViewById(R.id.dialog_rental_subtitle);
            subtitle.setText(film.title);

            String priceText = String.format(Locale.getDefault(), "%.2f " + video.currency, video.price);
            TextView message = dialogLayout.findViewById(R.id.dialog_rental_message);
            // The message and OK button are made visible only in this branch; list mode leaves
            // them as the layout defines them.
            message.setVisibility(View.VISIBLE);
            message.setText(getResources().getQuantityString(
                    R.plurals.tvod_rental_confirmation_description_plurals,
                    rentalDays,
                    rentalDays,
                    priceText));

            Button ok = dialogLayout.findViewById(R.id.dialog_rental_ok);
            ok.setVisibility(View.VISIBLE);
            ok.setText(getString(R.string.tvod_rental_confirmation_button, priceText));
            ok.setOnClickListener(new RentalClickListener(video));

        }

        builder.setView(dialogLayout);

        return builder.create();
    }

    /**
     * Shared by option rows and the OK button, it reports the one video it was created with back
     * to the target fragment.
     */
    private class RentalClickListener implements View.OnClickListener {

        private TvodVideo video;

        RentalClickListener(TvodVideo video) {
            this.video = video;
        }

        @Override
        public void onClick(View view) {
            // The extra is written into the activity's own intent object, so it stays on that
            // intent after the dialog closes.
            Intent intent = getActivity().getIntent();

            intent.putExtra("tvod_video", video);

            // This calls the target fragment's onActivityResult directly, using the request code
            // the fragment was registered with.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

}
