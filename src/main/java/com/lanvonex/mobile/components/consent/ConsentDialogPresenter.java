/*
 * Runs a queue of consent dialogs for the current session. On resume it either shows the dialog it
 * was on again, or loads the consent list from the repository, keeps the consents the session asks
 * for that still lack a value, and stores them in a ConsentDialogsState. Accept or decline sends
 * the choice through updateConsent and advances the queue; the head of the list is the consent on
 * screen, and the index and count feed the title counter. Pause dismisses the open dialog but
 * keeps the queue; clearView cancels pending work.
 */
package com.lanvonex.mobile.components.consent;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentDialogPresenter extends LifecyclePresenter<ConsentView.ConsentDialog> {
    /**
     * Tag the error handlers use when logging, read through getTag.
     */
    private static final String TAG = "";
    public static final Companion Companion = new Companion(null);
    /**
     * Pending consent-list load; a new load disposes the previous one so only the latest result
     * replaces the state.
     */
    private Disposable disposable;
    // Each consent choice is sent on its own, so the next choice does not cancel one in flight.
    private final CompositeDisposable updateDisposables = new CompositeDisposable();
    private final ConsentRepository consentRepository;
    private final SessionStore sessionPrefs;
    private final ReactivePairSupplier subscribeOnScheduler;
    private final ReactiveSupplier observeOnScheduler;
    private final ResourceProvider stringProvider;
    /**
     * Replaced on each load and when the queue runs out; mutated in place while dialogs advance.
     */
    private ConsentDialogsState state;

    public ConsentDialogPresenter(ConsentRepository consentRepository, SessionStore sessionPrefs, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler, ResourceProvider stringProvider) {
        Intrinsics.checkParameterIsNotNull(consentRepository, "consentRepository");
        Intrinsics.checkParameterIsNotNull(sessionPrefs, "sessionPrefs");
        Intrinsics.checkParameterIsNotNull(subscribeOnScheduler, "subscribeOnScheduler");
        Intrinsics.checkParameterIsNotNull(observeOnScheduler, "observeOnScheduler");
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        this.consentRepository = consentRepository;
        this.sessionPrefs = sessionPrefs;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
        this.stringProvider = stringProvider;
        // Starts empty with a count of zero, so the first onResume triggers a load.
        this.state = new ConsentDialogsState(new ArrayList<ConsentInfo>(), 0, null, 0);
    }

    @Override
    public final void onResume() {
        // A positive count means a queue survived a pause; the reset to count 0 once it empties
        // makes the next resume load again.
        if (this.state.getDialogCount() > 0) {
            showCurrentDialog();
        } else {
            loadConsents();
        }
    }

    @Override
    public final void onPause() {
        AlertDialog alertDialog = this.state.getCurrentDialog();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Only the dialog reference is dropped; the queue stays, so the next onResume shows the
        // same consent again.
        this.state.setCurrentDialog(null);
    }

    @Override
    public final void clearView() {
        super.clearView();
        Disposable current = this.disposable;
        if (current != null) {
            current.dispose();
        }
        // clear disposes every update in flight but, unlike dispose, leaves the container usable
        // for later updates.
        this.updateDisposables.clear();
    }

    private final void updateConsent(String consent, String value) {
        // Subscribes on the primary scheduler and delivers on the observe scheduler; the container
        // holds the subscription until clearView.
        this.updateDisposables.add(this.consentRepository.updateConsent(consent, value).subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                // The session must exist here or the not-null check throws; its consent list is
                // emptied after any completed update, whether the flag is true or false, so a
                // later loadConsents returns early.
                SessionInfo session = sessionPrefs.getSession();
                Intrinsics.checkExpressionValueIsNotNull(session, "sessionPrefs.session");
                session.getConsentList().clear();
            }
        }, UpdateConsentErrorHandler.INSTANCE));
    }

    private final void loadConsents() {
        SessionInfo session = this.sessionPrefs.getSession();
        // With no session nothing loads and state stays as it was.
        if (session != null) {
            List<String> consentList = session.getConsentList();
            // Nothing to ask for when the session lists no consents
            if (consentList != null && consentList.isEmpty()) {
                return;
            }
            Disposable current = this.disposable;
            if (current != null) {
                current.dispose();
            }
            // The filter sits after observeOn, so it runs on the observe scheduler with the
            // session captured here.
            this.disposable = this.consentRepository.getConsentList().subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).map(new SessionFilter(session)).subscribe(new Consumer<List<ConsentInfo>>() {
                @Override
                public void accept(List<ConsentInfo> list) {
                    Intrinsics.checkExpressionValueIsNotNull(list, "");
                    // Copied into a mutable list because moveToNextDialog removes its head;
                    // dialogCount keeps the filtered size while the queue drains.
                    List<ConsentInfo> contentList = CollectionsKt.toMutableList((Collection<ConsentInfo>) list);
                    int size = list.size();
                    state = new ConsentDialogsState(contentList, 0, null, size);
                    showCurrentDialog();
                }
            }, GetConsentErrorHandler.INSTANCE);
        }
    }

    private final void showCurrentDialog() {
        // The head of the list is the pending consent; an empty list resets state to its initial
        // empty form with count 0.
        ConsentInfo consentInfo = CollectionsKt.firstOrNull(this.state.getContentList());
        if (consentInfo == null) {
            this.state = new ConsentDialogsState(new ArrayList<ConsentInfo>(), 0, null, 0);
            return;
        }
        String redirectUrl = consentInfo.getRedirectUrl();
        // A redirect button is offered only for a non-empty URL and a decline button only when the
        // consent is not confirmation-only; null listeners go to the view as they are.
        DialogInterface.OnClickListener redirectListener = redirectUrl == null || redirectUrl.length() == 0
                ? null : createRedirectListener(consentInfo);
        DialogInterface.OnClickListener declineListener = !consentInfo.isConfirmationOnly() ? createDeclineListener(consentInfo) : null;
        String title = buildTitle(consentInfo.getTitle(), this.state.getCurrentDialogIndex(), this.state.getDialogCount());
        ConsentDialogsState currentState = this.state;
        ConsentView.ConsentDialog view = getView();
        // With no view attached no dialog is shown and currentDialog stays null, while the queue
        // is kept for the next resume.
        currentState.setCurrentDialog(view != null
                ? view.showConsentDialog(title, consentInfo.getDescription(), createAcceptListener(consentInfo), declineListener, redirectListener, createDismissListener())
                : null);
    }

    private final void moveToNextDialog() {
        // An already empty queue is reset rather than removed from.
        if (this.state.getContentList().isEmpty()) {
            this.state = new ConsentDialogsState(new ArrayList<ConsentInfo>(), 0, null, 0);
            return;
        }
        // Removing the head makes the next consent current, and the index rises for the title.
        // E.g. with 3 consents, after the first answer the list holds 2, index is 1 and the title
        // shows 2 of 3; after the third, showCurrentDialog finds nothing and resets.
        this.state.getContentList().remove(0);
        ConsentDialogsState currentState = this.state;
        currentState.setCurrentDialogIndex(currentState.getCurrentDialogIndex() + 1);
        showCurrentDialog();
    }

    /**
     * Decline sends value "0" for this consent and advances at once, without waiting for the
     * update to finish.
     */
    public final DialogInterface.OnClickListener createDeclineListener(final ConsentInfo consentInfo) {
        Intrinsics.checkParameterIsNotNull(consentInfo, "consentInfo");
        return new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                updateConsent(consentInfo.getIdentifier(), "0");
                moveToNextDialog();
            }
        };
    }

    /**
     * Accept sends value "1" and advances the same way.
     */
    public final DialogInterface.OnClickListener createAcceptListener(final ConsentInfo consentInfo) {
        Intrinsics.checkParameterIsNotNull(consentInfo, "consentInfo");
        return new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                updateConsent(consentInfo.getIdentifier(), "1");
                moveToNextDialog();
            }
        };
    }

    /**
     * Redirect opens the consent's URL in the view but neither answers the consent nor advances
     * the queue.
     */
    public final DialogInterface.OnClickListener createRedirectListener(final ConsentInfo consentInfo) {
        Intrinsics.checkParameterIsNotNull(consentInfo, "consentInfo");
        return new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                String redirectUrl = consentInfo.getRedirectUrl();
                if (redirectUrl != null) {
                    ConsentView.ConsentDialog view = ConsentDialogPresenter.this.getView();
                    if (view != null) {
                        view.openUrl(redirectUrl);
                    }
                }
            }
        };
    }

    /**
     * Drops the stored dialog whenever it closes, so state does not keep a closed dialog.
     */
    private final DialogInterface.OnDismissListener createDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                state.setCurrentDialog(null);
            }
        };
    }

    // Adds an "(index of count)" suffix when more than one dialog is pending
    private final String buildTitle(String title, int index, int count) {
        // With zero or one dialog a null title becomes empty; otherwise the zero-based index is
        // shown plus one, so index 1 with count 4 gives a suffix of 2 of 4.
        if (count < 2) {
            if (title == null) {
                title = "";
            }
        } else {
            title = (title != null ? title : "") + " (" + (index + 1) + " " + this.stringProvider.getString(R.string.of) + " " + count + ")";
        }
        return title;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * contentList holds the unanswered consents with the current one first, currentDialogIndex
     * counts the answered ones, dialogCount is the total from the last load, and currentDialog is
     * the dialog on screen or null.
     */
    public static final class ConsentDialogsState {
        private List<ConsentInfo> contentList;
        private int currentDialogIndex;
        private AlertDialog currentDialog;
        private int dialogCount;

        public ConsentDialogsState(List<ConsentInfo> contentList, int currentDialogIndex, AlertDialog currentDialog, int dialogCount) {
            Intrinsics.checkParameterIsNotNull(contentList, "contentList");
            this.contentList = contentList;
            this.currentDialogIndex = currentDialogIndex;
            this.currentDialog = currentDialog;
            this.dialogCount = dialogCount;
        }

        public final List<ConsentInfo> getContentList() {
            return this.contentList;
        }

        public final void setCurrentDialogIndex(int currentDialogIndex) {
            this.currentDialogIndex = currentDialogIndex;
        }

        public final int getCurrentDialogIndex() {
            return this.currentDialogIndex;
        }

        public final void setCurrentDialog(AlertDialog currentDialog) {
            this.currentDialog = currentDialog;
        }

        public final AlertDialog getCurrentDialog() {
            return this.currentDialog;
        }

        public final int getDialogCount() {
            return this.dialogCount;
        }

        /**
         * Compares all four fields, the list by its contents.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ConsentDialogsState) {
                    ConsentDialogsState other = (ConsentDialogsState) o;
                    if (Intrinsics.areEqual(this.contentList, other.contentList) && this.currentDialogIndex == other.currentDialogIndex
                            && Intrinsics.areEqual(this.currentDialog, other.currentDialog) && this.dialogCount == other.dialogCount) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<ConsentInfo> list = this.contentList;
            // Combines the four fields with the usual multiplier of 31.
            int result = ((list != null ? list.hashCode() : 0) * 31 + this.currentDialogIndex) * 31;
            AlertDialog dialog = this.currentDialog;
            return (result + (dialog != null ? dialog.hashCode() : 0)) * 31 + this.dialogCount;
        }

        @Override
        public String toString() {
            return "ConsentDialogsState(contentList=" + this.contentList + ", currentDialogIndex=" + this.currentDialogIndex + ", currentDialog=" + this.currentDialog
                    + ", dialogCount=" + this.dialogCount + ")";
        }
    }

    /**
     * Has no members beyond its constructors; the public one ignores its marker and calls the
     * private one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
