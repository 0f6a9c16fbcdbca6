// Stand-in for the Qiyu customer-service SDK (not served by any registry): told when the user leaves the session.
package com.qiyukf.unicorn.api.lifecycle;

public interface SessionLifeCycleListener {
    void onLeaveSession();
}
