/*
 * First step of the connect flow: it inflates the intro layout and routes its two controls to the
 * hosting connect screen, the connect button to retryConnection and the not-now text to
 * stopDiscovery. The fragment holds no state, and each click is resolved against the current
 * activity at the moment it happens.
 */
package app.scooter.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eco.silence.my.R;

import app.scanner.BaseFragment;

import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;

/**
 * First step of the connect screen: explains the pairing and starts it, or leaves the screen.
 */
public final class IntroFragment extends BaseFragment {

    public static IntroFragment newInstance() {
        return new IntroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scooter_bt_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.scooterBtIntroConnectButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first connection attempt uses the same entry point as a retry, so starting
                // and retrying share one path in the activity.
                connectScreen().retryConnection();
            }
        });
        view.findViewById(R.id.scooterBtIntroNotNowTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectScreen().stopDiscovery();
            }
        });
    }

    /**
     * The connect screen this step is shown in; it runs the connection flow.
     */
    private ConnectBtScooterActivity connectScreen() {
        return (ConnectBtScooterActivity) requireActivity();
    }
}
