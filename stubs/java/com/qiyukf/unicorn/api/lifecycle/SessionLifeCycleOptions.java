// Stand-in for the Qiyu customer-service SDK (not served by any registry): how a session may be ended. With
// canCloseSession the service fragment offers a button to leave the session.
package com.qiyukf.unicorn.api.lifecycle;

public class SessionLifeCycleOptions {
    public boolean canCloseSession;
    public SessionLifeCycleListener sessionLifeCycleListener;

    public SessionLifeCycleOptions setCanCloseSession(boolean canCloseSession) {
        this.canCloseSession = canCloseSession;
        return this;
    }

    public SessionLifeCycleOptions setCanQuitQueue(boolean canQuitQueue) {
        return this;
    }

    public SessionLifeCycleOptions setQuitQueuePrompt(String quitQueuePrompt) {
        return this;
    }

    public SessionLifeCycleOptions setSessionLifeCycleListener(SessionLifeCycleListener listener) {
        this.sessionLifeCycleListener = listener;
        return this;
    }
}
