/*
 * Shows the scooter searching screen from its layout with no extra setup. Instances come from the
 * static factory, one new fragment per create call, and once the view is destroyed the view cache,
 * if any, is cleared.
 */
package app.scooter.searching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eco.silence.my.R;

import app.scanner.BaseFragment;

import java.util.HashMap;

public final class SearchingFragment extends BaseFragment {

    public static final Factory factory = new Factory();

    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scooter_bt_searching, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        // A null cache is simply skipped, so calling this before any cache exists does nothing.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Factory {

        private Factory() {
        }

        public final SearchingFragment create() {
            return new SearchingFragment();
        }
    }
}
