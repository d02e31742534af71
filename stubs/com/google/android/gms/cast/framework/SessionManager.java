// Stand-in for the Cast framework's SessionManager (not served): starts a CastSession when the Chromecast route is selected, ends it when the route is left or endCurrentSession is called, and tells its listeners.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.media.MediaRouter;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The resumeSavedSession option is never read and no session is ever resumed or suspended, so
 * unlike the real SessionManager, the resuming, resumed, resume-failed and suspended callbacks are
 * never dispatched.
 */
public class SessionManager {
    private final Context context;
    private final CastOptions options;
    private final StandInChromecast device;
    private final String category;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Registration> listeners = new CopyOnWriteArrayList<>();
    private CastSession currentSession;

    private static final class Registration {
        final SessionManagerListener<?> listener;
        final Class<?> sessionClass;

        Registration(SessionManagerListener<?> listener, Class<?> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }

    SessionManager(Context context, CastOptions options, StandInChromecast device, String category) {
        this.context = context;
        this.options = options;
        this.device = device;
        this.category = category;
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        addSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null || sessionClass == null) {
            throw new IllegalArgumentException("listener and sessionClass must not be null");
        }
        for (Registration registration : listeners) {
            if (registration.listener == listener && registration.sessionClass == sessionClass) {
                return;
            }
        }
        listeners.add(new Registration(listener, sessionClass));
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        removeSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (Registration registration : listeners) {
            if (registration.listener == listener && registration.sessionClass == sessionClass) {
                listeners.remove(registration);
            }
        }
    }

    /** Ends the session and leaves the cast route; stopCasting also stops the receiver application. */
    public void endCurrentSession(boolean stopCasting) {
        if (currentSession == null) {
            return;
        }
        endSession(stopCasting || options.getStopReceiverApplicationWhenEndingSession(), 0);
        MediaRouter router = MediaRouter.getInstance(context);
        if (!router.getSelectedRoute().isDefault()) {
            router.selectRoute(router.getDefaultRoute());
        }
    }

    /** The cast route was selected: a new session connects to the device. */
    void startSession() {
        if (currentSession != null && currentSession.isConnected()) {
            return;
        }
        final CastSession session = new CastSession(context, category, UUID.randomUUID().toString(), device,
                options.getReceiverApplicationId());
        currentSession = session;
        dispatch(session, new Event() {
            @Override
            public void on(SessionManagerListener<Session> listener) {
                listener.onSessionStarting(session);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != session) {
                    return;
                }
                // connect cannot fail in this stub, so onSessionStartFailed is never dispatched,
                // unlike the real framework.
                session.connect();
                dispatch(session, new Event() {
                    @Override
                    public void on(SessionManagerListener<Session> listener) {
                        listener.onSessionStarted(session, session.getSessionId());
                    }
                });
            }
        });
    }

    /** The cast route was left. */
    void onRouteUnselected(int reason) {
        if (currentSession != null) {
            endSession(reason == MediaRouter.UNSELECT_REASON_STOPPED || options.getStopReceiverApplicationWhenEndingSession(), 0);
        }
    }

    private void endSession(boolean stopApplication, final int error) {
        final CastSession session = currentSession;
        if (session == null) {
            return;
        }
        dispatch(session, new Event() {
            @Override
            public void on(SessionManagerListener<Session> listener) {
                listener.onSessionEnding(session);
            }
        });
        session.disconnect(stopApplication);
        currentSession = null;
        dispatch(session, new Event() {
            @Override
            public void on(SessionManagerListener<Session> listener) {
                listener.onSessionEnded(session, error);
            }
        });
    }

    private interface Event {
        void on(SessionManagerListener<Session> listener);
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Session session, Event event) {
        for (Registration registration : listeners) {
            if (registration.sessionClass.isInstance(session)) {
                event.on((SessionManagerListener<Session>) registration.listener);
            }
        }
    }
}
