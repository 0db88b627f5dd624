/*
 * Final step of the connect flow: it inflates the connected layout and lets its done button close
 * the hosting activity.
 */
package app.scooter.connected;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eco.silence.my.R;

import app.scanner.BaseFragment;

/**
 * Last step of the connect screen: the scooter is paired and connected; the button closes the screen.
 */
public final class ConnectedFragment extends BaseFragment {

    public static ConnectedFragment newInstance() {
        return new ConnectedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scooter_bt_connected, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Finishing the activity ends the whole connect screen, not only this fragment.
        // requireActivity throws if the fragment is already detached when the click arrives.
        view.findViewById(R.id.scooterBtConnectedDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
    }
}
