/*
 * Bottom sheet dialog that shows one program's title, episode title, channel logo and info row,
 * plus one clickable item per recording action, and reports choices to a Listener. Callers set the
 * listener and variants and call showSheet with the data. onStart then builds the content, and
 * setVariants rebuilds it when the action list changes. The action list is written to the saved
 * state bundle, while data and listener are held only in fields. The sheet dismisses itself when
 * it is dragged hidden and whenever the fragment pauses.
 */
package com.lanvonex.mobile.components.common.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.component.recording.RecordingState;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProgramBottomSheetDialogFragment extends BottomSheetDialogFragment {

	public static final String TAG = "ProgramBottomSheetDialogFragment";

	@BindView(R.id.fragment_bottom_sheet_content_layout)
	ViewGroup contentLayout;

	@BindView(R.id.fragment_record_bottom_sheet_program_title_textview)
	TextView programTitleTextView;
	@BindView(R.id.fragment_record_bottom_sheet_episode_title_textview)
	TextView episodeTitleTextView;

	@BindView(R.id.fragment_record_bottom_sheet_info_textview)
	View infoView;

	@BindView(R.id.fragment_bottom_sheet_channel_icon)
	SimpleDraweeView channelIcon;

	@BindView(R.id.divider)
	View divider;

	/**
	 * Dismisses the dialog once the user drags the sheet fully hidden.
	 */
	private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(View view, int newState) {
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				dismissSafely();
			}
		}

		@Override
		public void onSlide(View bottomSheet, float slideOffset) {
			// This method has to be implemented, but you don't have to use it :)
		}
	};

	private ProgramBottomSheetDialogFragment.Listener listener;
	private List<RecordingState.RecordingAction> variants = new ArrayList<>();
	private ProgramBottomSheetData data;

	/**
	 * Injection goes through the hosting activity's component, which requires that activity to be
	 * a BaseActivity.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		((BaseActivity) getActivity()).getComponent().injectProgramBottomSheetDialogFragment(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh creation keeps the empty default list. Only a recreated fragment reads back the
		// list that onSaveInstanceState saved under the same key.
		if (savedInstanceState == null) {
			return;
		}

		if (savedInstanceState.containsKey("recordingBottomSheetVariantList")) {
			variants = (List<RecordingState.RecordingAction>) savedInstanceState.getSerializable("recordingBottomSheetVariantList");
		}
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// The content is inflated without a parent and bound before setContentView, so the bound
		// views exist by the time bindContent runs in onStart.
		View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
		ButterKnife.bind(this, contentView);
		dialog.setContentView(contentView);

		// Setting the behavior with the callback
		CoordinatorLayout.LayoutParams params =
				(CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
		// The parent exists only after setContentView. Its layout params carry the bottom sheet
		// behavior, which is set to the expanded state.
		BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
		// If the parent has no behavior, the sheet keeps its default state and hiding it does not
		// reach dismissSafely.
		if (behavior != null) {
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			behavior.setBottomSheetCallback(behaviorCallback);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		bindContent();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Dismissing on pause means the sheet does not stay open when the app goes to the
		// background, for example when another activity opens.
		this.dismissSafely();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the action list is saved. The key must match the one read in onCreate.
		outState.putSerializable("recordingBottomSheetVariantList", (Serializable) this.variants);
	}

	public void setListener(ProgramBottomSheetDialogFragment.Listener listener) {
		this.listener = listener;
	}

	/**
	 * data must be set before show, because bindContent reads it when onStart runs.
	 */
	public void showSheet(FragmentManager ft, ProgramBottomSheetData data) {
		this.data = data;
		show(ft, TAG);
	}

	private void bindContent() {
		// Returns before touching any views when there is no dialog yet, for example when
		// setVariants is called before the sheet is shown; onStart binds the content later.
		if (getDialog() == null) {
			return;
		}
		// Clearing first lets bindContent run repeatedly without duplicating items.
		contentLayout.removeAllViews();

		// The divider is only ever switched to visible here.
		if (variants.size() > 0) {
			divider.setVisibility(View.VISIBLE);
		}

		for (final RecordingState.RecordingAction action : variants) {
			BottomSheetItem item = new BottomSheetItem(getContext());
			item.setBottomSheetActionItem(action);
			// Each item captures its own action. Clicks are ignored while no listener is set, and
			// the tracking label is read from data at click time.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener == null) {
						return;
					}
					listener.onActionSelected(action, data.getTrackingReferenceLabel());
				}
			});
			contentLayout.addView(item);
		}

		programTitleTextView.setText(data.getTitle());

		String episodeTitle = data.getEpisodeTitle();
		// If the title is blank, the episode row is GONE and its space collapses. The info
		// view below turns only INVISIBLE and keeps its space.
		if (!StringUtils.isBlank(episodeTitle)) {
			episodeTitleTextView.setText(episodeTitle);
			episodeTitleTextView.setVisibility(View.VISIBLE);
		} else {
			episodeTitleTextView.setVisibility(View.GONE);
		}

		infoView.setVisibility(data.isInfoVisible() ? View.VISIBLE : View.INVISIBLE);

		Uri channelLogoUri = data.getChannelLogo();
		channelIcon.setImageURI(channelLogoUri);
		// A null logo hides the icon but keeps its space in the layout.
		channelIcon.setVisibility(channelLogoUri == null ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * A null list is ignored and the previous variants stay. Otherwise the caller's list is used
	 * directly, not copied, and the content is rebuilt at once if a dialog exists.
	 */
	public void setVariants(List<RecordingState.RecordingAction> variants) {
		if (variants != null) {
			this.variants = variants;
			bindContent();
		}
	}

	@OnClick(R.id.fragment_record_bottom_sheet_info_textview)
	void onInfoClick() {
		if (listener != null) {
			listener.onInfoClicked();
		}
	}

	// Dismisses only while a fragment manager is available
	public void dismissSafely() {
		// Both the hide callback and onPause go through this check.
		if (getFragmentManager() != null) {
			super.dismiss();
		}
	}

	/**
	 * Callbacks for the host: onActionSelected receives the tapped action together with data's
	 * tracking label, and onInfoClicked reports a tap on the info row.
	 */
	public interface Listener {
		void onActionSelected(RecordingState.RecordingAction recordingAction, String trackingReferenceLabel);
		void onInfoClicked();
	}
}
