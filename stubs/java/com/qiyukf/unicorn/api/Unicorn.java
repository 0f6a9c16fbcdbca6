// Stand-in for the Qiyu customer-service SDK (not served by any registry): makes the service fragment.
package com.qiyukf.unicorn.api;

import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class Unicorn {

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup container) {
        return ServiceMessageFragment.newInstance(title, source);
    }
}
