/*
 * Callbacks ScooterListPresenter calls: empty state, removal by scooter id, the refresh indicator,
 * and owned and shared lists paired with the user.
 */
package co.dorsara.silence.ui.fragment.scooterList;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import java.util.List;

public interface ScooterListView {

    void showEmptyState();

    void showScooterRemoved(String scooterId);

    void showOwnedScooters(List<Scooter> scooters, User user);

    void setRefreshing(boolean refreshing);

    void showSharedScooters(List<Scooter> scooters, User user);
}
