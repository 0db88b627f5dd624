/*
 * Error step of the connect flow: it inflates the error layout and forwards its retry button to
 * the hosting ConnectBtScooterActivity's retryConnection. The fragment keeps no state of its own.
 */
package app.scooter.connecterror;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eco.silence.my.R;

import app.scanner.BaseFragment;

import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;

/**
 * Shown when pairing or connecting failed; the button starts the connection again.
 */
public final class ConnectErrorFragment extends BaseFragment {

    public static ConnectErrorFragment newInstance() {
        return new ConnectErrorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scooter_bt_error_connecting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.scooterBtErrorConnectingRetryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectScreen().retryConnection();
            }
        });
    }

    /**
     * The connect screen this step is shown in; it runs the connection flow.
     */
    private ConnectBtScooterActivity connectScreen() {
        // The cast assumes the fragment is only ever added to ConnectBtScooterActivity. Any other
        // host throws ClassCastException on the first click, not when the fragment is shown.
        return (ConnectBtScooterActivity) requireActivity();
    }
}
