package com.realexpayments.hpp;

import android.app.Fragment;
import android.content.Context;

/**
 * Stand-in for the HPP library's payment page fragment (the library is not served here; see
 * HPPManager): when attached it answers the hosting HPPManagerListener.
 */
public class HPPManagerFragment extends Fragment {
    private final HPPManager manager;

    public HPPManagerFragment() {
        this(new HPPManager());
    }

    HPPManagerFragment(HPPManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HPPManagerListener) {
            manager.answer((HPPManagerListener<?>) context);
        }
    }
}
