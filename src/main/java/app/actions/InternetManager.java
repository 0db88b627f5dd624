package app.actions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers from the system's connectivity service whether the device has a network to reach the
 * servers.
 */
public final class InternetManager {

    private final Context context;

    public InternetManager(Context context) {
        this.context = context;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * True while a network is connected or on its way to being connected.
     */
    public boolean isConnected() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * True once a network is fully connected and can carry data.
     */
    public boolean isInternetAvailable() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected();
    }

    public boolean isOnline() {
        return isConnected() && isInternetAvailable();
    }
}
