// Stand-in for the Qiyu customer-service SDK (not served by any registry): ends the current service session.
package com.qiyukf.unicorn.apicloud;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class APICloudClient {

    public static void onActivityDestroy() {
        ServiceMessageFragment.endCurrentSession();
    }
}
