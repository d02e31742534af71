/*
 * Four-field PIN entry screen that acts as the view of a YouthPinPresenter. Typing a character
 * moves focus to the next field, and key events on fields two to four go to the presenter with a
 * field index. The done action on the last field hands all four strings to the presenter. The
 * presenter answers through the interface methods below by clearing fields, toggling the input and
 * blocked views, setting texts or progress, and showing toasts or a retry snackbar. Until
 * setYouthPinPresenter supplies a presenter, key events, visibility changes, submissions and retry
 * clicks reach no presenter.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.quickline.player.R;
import com.lanvonex.core.component.pin.YouthPinPresenter;
import com.lanvonex.core.provider.RecordingSnackbarHelper;

public class YouthPinProtectionView extends FrameLayout implements YouthPinPresenter.YouthPinView {

    @BindView(R.id.youth_pin_input_fields)
    View inputFields;
    @BindView(R.id.youth_pin_input_blocked_views)
    View pinBlockedViews;
    @BindView(R.id.youth_pin_input_blocked_progress)
    DonutProgress blockedProgress;
    @BindView(R.id.youth_pin_heading_text_view)
    TextView headingTextView;
    @BindView(R.id.youth_pin_content_text_view)
    TextView contentTextView;
    @BindView(R.id.youth_pin_input_field_1)
    EditText pinField1;
    @BindView(R.id.youth_pin_input_field_2)
    EditText pinField2;
    @BindView(R.id.youth_pin_input_field_3)
    EditText pinField3;
    @BindView(R.id.youth_pin_input_field_4)
    EditText pinField4;

    private RecordingSnackbarHelper snackBarProvider;
    private YouthPinPresenter presenter;

    public YouthPinProtectionView(Context context) {
        super(context);
        initView(context);
    }

    public YouthPinProtectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YouthPinProtectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public YouthPinProtectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setYouthPinPresenter(YouthPinPresenter presenter) {
        this.presenter = presenter;
        // Attaching hands this view to the presenter, and the keyboard is then hidden whether or
        // not a presenter was given.
        if (presenter != null) {
            this.presenter.attachView(this);
        }
        hideSoftKeyboard();
    }

    public void setSnackBarProvider(RecordingSnackbarHelper snackbarHelper) {
        this.snackBarProvider = snackbarHelper;
    }

    private void initView(Context context) {
        View inflatedView = inflate(context, R.layout.view_youth_pin_input, this);
        ButterKnife.bind(this, inflatedView);
        // Field one gets no key listener, so its key events never reach the presenter.
        pinField2.setOnKeyListener(keyListener);
        pinField3.setOnKeyListener(keyListener);
        pinField4.setOnKeyListener(keyListener);
        MaskedPasswordTransformation transformationMethod = new MaskedPasswordTransformation();
        pinField1.setTransformationMethod(transformationMethod);
        pinField2.setTransformationMethod(transformationMethod);
        pinField3.setTransformationMethod(transformationMethod);
        pinField4.setTransformationMethod(transformationMethod);
    }

    public View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // The index matches clearPinField's numbering: 1 to 3 for fields two to four, with 0
            // only as the fallback for any other id. Without a presenter the key is not consumed,
            // and the field handles it itself.
            int fieldIndex = 0;
            switch (view.getId()) {
                case R.id.youth_pin_input_field_2:
                    fieldIndex = 1;
                    break;
                case R.id.youth_pin_input_field_3:
                    fieldIndex = 2;
                    break;
                case R.id.youth_pin_input_field_4:
                    fieldIndex = 3;
                    break;
            }
            return presenter != null && presenter.onKey(view, fieldIndex, keyCode, keyEvent);
        }
    };

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // showPinView and hidePinView go through here, so the presenter hears of every visibility
        // change they make.
        if (presenter != null) {
            presenter.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    @OnTouch({R.id.youth_pin_input_field_1, R.id.youth_pin_input_field_2, R.id.youth_pin_input_field_3, R.id.youth_pin_input_field_4})
    public boolean onInputFieldTouch(View view, MotionEvent motionEvent) {
        // Only the down event is consumed. It sends focus to field one and shows the keyboard,
        // whichever field was touched, and performClick triggers the field's click handling. Later
        // events of the gesture return false and reach the field normally.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        showSoftKeyboard();
        view.performClick();
        return true;
    }

    public void clearPinFields() {
        // Emptying the text does not move focus, since the change handlers advance only on
        // non-empty text; focus is then put back on field one.
        pinField4.setText("");
        pinField3.setText("");
        pinField2.setText("");
        pinField1.setText("");
        pinField1.requestFocus();
    }

    @OnTextChanged(R.id.youth_pin_input_field_1)
    public void onPinField1Changed(CharSequence charSequence) {
        // Once field one holds a character, focus moves to field two, and the next two handlers
        // chain on to field four the same way.
        if (charSequence.length() > 0) {
            pinField2.requestFocus();
        }
    }

    @OnTextChanged(R.id.youth_pin_input_field_2)
    public void onPinField2Changed(CharSequence charSequence) {
        if (charSequence.length() > 0) {
            pinField3.requestFocus();
        }
    }

    @OnTextChanged(R.id.youth_pin_input_field_3)
    public void onPinField3Changed(CharSequence charSequence) {
        if (charSequence.length() > 0) {
            pinField4.requestFocus();
        }
    }

    @OnEditorAction(R.id.youth_pin_input_field_4)
    public boolean onPinDone(TextView view, int actionId, KeyEvent keyEvent) {
        // Only the done action submits, passing the four strings in field order. Returning false
        // leaves the editor's default action to run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE && presenter != null) {
            presenter.onPinEntered(pinField1.getText().toString(),
                    pinField2.getText().toString(),
                    pinField3.getText().toString(),
                    pinField4.getText().toString());
        }

        // Consume nothing
        return false;
    }

    @Override
    public void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clearing first makes the request a real focus change even when field one already has
        // focus, before the keyboard is asked to show for it.
        pinField1.clearFocus();
        pinField1.requestFocus();
        inputMethodManager.showSoftInput(pinField1, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(pinField1.getWindowToken(), 0);
    }

    @Override
    public void setPinInputFieldsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden group takes no space.
        inputFields.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPinBlockedViewsVisible(boolean visible) {
        pinBlockedViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPinHeadingText(String headingText) {
        headingTextView.setText(headingText);
    }

    @Override
    public void setContentText(String contentText, boolean error) {
        contentTextView.setText(contentText);
        // The activated state carries the error flag, so state-based colours or backgrounds in the
        // layout can mark an error.
        contentTextView.setActivated(error);
    }

    @Override
    public void setBlockedProgress(int progress) {
        blockedProgress.setProgress(progress);
    }

    @Override
    public void showToast(String overlayText) {
        Toast.makeText(getContext(), overlayText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void clearPinField(int fieldIndex) {
        // Indexes 0 to 3 select fields one to four; any other value is ignored.
        switch (fieldIndex) {
            case 0:
                clearAndFocus(pinField1);
                break;
            case 1:
                clearAndFocus(pinField2);
                break;
            case 2:
                clearAndFocus(pinField3);
                break;
            case 3:
                clearAndFocus(pinField4);
                break;
            default:
                break;
        }
    }

    private void clearAndFocus(EditText field) {
        field.setText("");
        field.requestFocus();
    }

    @Override
    public void onResume() {
        // Nothing to do.
    }

    @Override
    public void onPause() {
        // Nothing to do.
    }

    @Override
    public void onPinReset() {
        // Dismisses any open snackbar before emptying all fields and refocusing field one.
        if (snackBarProvider != null) {
            snackBarProvider.dismiss();
        }
        clearPinFields();
    }

    @Override
    public void onRetry() {
        // Nothing to do.
    }

    @Override
    public void showRetrySnackBar(String text) {
        // Without a snackbar provider the retry prompt is not shown at all. The click reads the
        // presenter when tapped, so a presenter set later still receives the retry.
        if (snackBarProvider == null) {
            return;
        }
        snackBarProvider.showRetry(text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onRetry();
                }
            }
        });
    }

    @Override
    public void showPinView() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePinView() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShown() {
        // Only this view's own visibility counts, unlike the platform check, which also looks at
        // ancestors and window attachment.
        return getVisibility() == VISIBLE;
    }
}
