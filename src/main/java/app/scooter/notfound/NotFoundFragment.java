package app.scooter.notfound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eco.silence.my.R;

import app.scanner.BaseFragment;

import co.dorsara.silence.ui.activity.connectBtScooter.ConnectBtScooterActivity;

/**
 * Shown when the search ran out of time without finding the scooter; the button searches again.
 */
public final class NotFoundFragment extends BaseFragment {

    public static NotFoundFragment newInstance() {
        return new NotFoundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scooter_bt_not_found, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.scooterBtNotFoundRetryButton).setOnClickListener(new View.OnClickListener() {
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
        return (ConnectBtScooterActivity) requireActivity();
    }
}
