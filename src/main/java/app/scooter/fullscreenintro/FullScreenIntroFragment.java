package app.scooter.fullscreenintro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eco.silence.my.R;

import app.scanner.BaseFragment;

import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;

/**
 * Full-screen first step of the connect screen, shown when it was opened to connect right away:
 * starts the pairing, or leaves the screen.
 */
public final class FullScreenIntroFragment extends BaseFragment {

    public static FullScreenIntroFragment newInstance() {
        return new FullScreenIntroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scooter_bt_full_screen_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.scooterBtFullScreenIntroConnectButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectScreen().retryConnection();
            }
        });
        view.findViewById(R.id.scooterBtFullScreenIntroNotNowTextView).setOnClickListener(new View.OnClickListener() {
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
