/*
 * Shows and runs the registration form of the login flow. bindView looks up the widgets and wires
 * the birthday field and the submit button to the presenter. The presenter answers through the
 * View2 callbacks: showLoading locks the form, while every error callback and
 * onRegistrationSuccess unlock it through showForm. The birthday is picked in a date dialog and
 * handed back to the presenter as day, month and year. The SSO hint, the newsletter texts and the
 * prefilled fields are set through the remaining setters.
 */
package com.lanvonex.mobile.components.login;

import android.app.DatePickerDialog;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.quickline.player.R;
import com.lanvonex.core.component.login.LoginStateView;
import com.lanvonex.core.gender.GenderAdapter;
import com.lanvonex.core.model.Gender;
import com.lanvonex.core.provider.ResourceProvider;

import org.joda.time.DateTime;

/**
 * The registration step of the login flow: e-mail, password twice, gender, birthday and the
 * newsletter opt-in. The RegisterPresenter validates and sends the form; a successful
 * registration is reported to the listener.
 */
public class RegisterStateView extends LoginStateView<RegisterPresenter> implements RegisterPresenter.View2 {

    public interface Listener {
        void onRegistered();
    }

    /**
     * Serves two roles: it is the gender spinner's adapter, and setGender scans it to turn a
     * Gender into a spinner position.
     */
    private final GenderAdapter genderAdapter;
    /**
     * Optional; while it is null a successful registration is not reported to anyone.
     */
    private Listener listener;

    private View container;
    private EditText emailView;
    private EditText passwordView;
    private EditText passwordConfirmationView;
    private Spinner genderView;
    private TextView birthdayView;
    private CheckBox newsletterView;
    private TextView newsletterTextView;
    private TextView ssoHintView;
    private TextView errorView;
    private ProgressBar progressView;
    private Button submitButton;

    public RegisterStateView(RegisterPresenter presenter, ResourceProvider stringProvider, GenderAdapter genderAdapter) {
        super(presenter, stringProvider);
        this.genderAdapter = genderAdapter;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View parentView) {
        container = parentView.findViewById(R.id.register_container);
        emailView = parentView.findViewById(R.id.register_email);
        passwordView = parentView.findViewById(R.id.register_password);
        passwordConfirmationView = parentView.findViewById(R.id.register_password_confirmation);
        genderView = parentView.findViewById(R.id.register_gender);
        birthdayView = parentView.findViewById(R.id.register_birthday);
        newsletterView = parentView.findViewById(R.id.register_newsletter);
        newsletterTextView = parentView.findViewById(R.id.register_newsletter_text);
        ssoHintView = parentView.findViewById(R.id.register_sso_hint);
        errorView = parentView.findViewById(R.id.register_error);
        progressView = parentView.findViewById(R.id.register_progress);
        submitButton = parentView.findViewById(R.id.register_submit);
        // The click listeners below read the fields found above, so every lookup has to finish
        // before any listener can fire.
        super.bindView(parentView);

        genderView.setAdapter(genderAdapter);
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showBirthday();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the errors left by an earlier attempt before sending, so that only the
                // errors the presenter reports for this attempt are shown.
                clearErrors();
                // The selected item comes from genderAdapter, hence the cast;
                // Spinner.getSelectedItem returns null when nothing is selected.
                presenter.register(emailView.getText().toString(), passwordView.getText().toString(),
                        passwordConfirmationView.getText().toString(),
                        (Gender) genderView.getSelectedItem(), newsletterView.isChecked());
            }
        });
    }

    @Override
    public void unbindView() {
        super.unbindView();
        container = null;
    }

    /**
     * Resets the field errors and hides the shared error line, which both showGenderError and
     * showError use.
     */
    private void clearErrors() {
        emailView.setError(null);
        passwordView.setError(null);
        birthdayView.setError(null);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Undoes showLoading by hiding the spinner and enabling submit again; every error callback and
     * the success callback call it first.
     */
    private void showForm() {
        progressView.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    @Override
    public void showPasswordError(CharSequence text) {
        showForm();
        passwordView.setError(text);
    }

    @Override
    public void showEmailError(CharSequence text) {
        showForm();
        emailView.setError(text);
    }

    /**
     * The spinner cannot show a field error, so the gender error goes to the shared error line
     * instead.
     */
    @Override
    public void showGenderError(CharSequence text) {
        showForm();
        errorView.setText(text);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBirthdayError(CharSequence text) {
        showForm();
        birthdayView.setError(text);
    }

    /** Opens a date picker on the given birthday, or on today when there is none yet. */
    @Override
    public void showBirthday(DateTime birthday) {
        // DatePickerDialog counts months from 0 and Joda from 1, hence the -1 below; onDateSet
        // also passes a 0-based month, e.g. picking 15 March 2000 calls setBirthday(15, 2, 2000).
        DateTime shown = birthday != null ? birthday : new DateTime();
        new DatePickerDialog(birthdayView.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                presenter.setBirthday(dayOfMonth, month, year);
            }
        }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth()).show();
    }

    @Override
    public void showLoading() {
        // Disabling submit blocks repeated sends until a callback calls showForm.
        progressView.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
    }

    @Override
    public void onRegistrationSuccess() {
        showForm();
        if (listener != null) {
            listener.onRegistered();
        }
    }

    @Override
    public void showError(String text) {
        showForm();
        errorView.setText(text);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public AccessToken getFacebookToken() {
        // The Facebook SDK's current token, which is null when no Facebook login is active.
        return AccessToken.getCurrentAccessToken();
    }

    @Override
    public void setName(String name) {
        ssoHintView.setText(name);
    }

    @Override
    public void setPassword(String password) {
        passwordView.setHint(password);
    }

    @Override
    public void setGender(Gender gender) {
        // Selects the first adapter item equal to gender and leaves the selection unchanged if
        // none matches; gender must not be null, because equals is called on it.
        for (int i = 0; i < genderAdapter.getCount(); i++) {
            if (gender.equals(genderAdapter.getItem(i))) {
                genderView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void setEmail(String email) {
        emailView.setText(email);
    }

    /** The birthday text arrives as the e-mail argument; a non-null password is filled in too. */
    @Override
    public void setCredentials(String email, String password) {
        birthdayView.setText(email);
        if (password != null) {
            passwordView.setText(password);
        }
    }

    @Override
    public void setNewsletterVisibility(String text, int value1, int value2) {
        newsletterTextView.setText(text);
        newsletterTextView.setVisibility(value1);
        // value1 is applied directly as the visibility of the newsletter text, and value2 only
        // decides the checkbox label: VISIBLE gives the newsletter string and any other value
        // clears it.
        newsletterView.setText(value2 == View.VISIBLE ? stringProvider.getString(R.string.register_newsletter) : null);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the SSO hint is affected, not the whole form.
        ssoHintView.setVisibility(visibility);
    }

    @Override
    public void showNewsletterText(Spanned fromHtml) {
        newsletterTextView.setText(fromHtml);
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.REGISTER;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    protected int getContainerId() {
        // The same id that bindView looks up as the container.
        return R.id.register_container;
    }

    @Override
    public int getDefaultId() {
        // A string resource, the form's title, not a view id.
        return R.string.register_title;
    }
}
