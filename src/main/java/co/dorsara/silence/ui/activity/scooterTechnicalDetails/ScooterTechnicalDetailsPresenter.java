/*
 * Drives the scooter technical details screen: bindScooter must run first to store the scooter and
 * its id, then loadScooter refetches the scooter by that id and pushes it to the view. Once that
 * request ends, whether it succeeded or failed, a second chain checks whether BLE is enabled and,
 * only if it is, fetches the scooter status and shows its string form as the BLE address. Every
 * subscription goes into one CompositeDisposable that dispose() clears.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import co.dorsara.silence.domain.model.Scooter;

import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import app.actions.InternetManager;
import app.auth.ScooterService;

import scheduler.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

public final class ScooterTechnicalDetailsPresenter {

  private final ScooterTechnicalDetailsView view;
  private final ScooterApi scooterRepository;
  private final ScooterService analyticsManager;
  private final UserApi userRepository;
  private final CompositeDisposable disposables;
  private String scooterId;
  private Scooter scooter;

  public ScooterTechnicalDetailsPresenter(ScooterTechnicalDetailsView view,
      ScooterApi scooterRepository, InternetManager internetManager,
      ScooterService analyticsManager, UserApi userRepository) {
    this.view = view;
    this.scooterRepository = scooterRepository;
    this.analyticsManager = analyticsManager;
    this.userRepository = userRepository;
    disposables = new CompositeDisposable();
  }

  public void dispose() {
    disposables.dispose();
  }

  public void bindScooter(Scooter scooter) {
    this.scooter = scooter;
    scooterId = scooter.getId();
    view.showScooter(scooter);
  }

  /**
   * Calling this before bindScooter leaves scooterId null, and that null goes straight to
   * getScooterById.
   */
  public void loadScooter() {
    Disposable disposable = scooterRepository
        .getScooterById(scooterId)
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterTerminate(() -> {
          // Once the scooter request is over, show the BLE address when BLE is enabled
          Disposable bleDisposable = userRepository.isBleEnabled()
              .flatMapMaybe(BleEnabledFilter.instance)
              .flatMapSingle((it) -> scooterRepository.getScooterStatus(scooter.getId()))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(bleAddress -> {
                view.showBleAddress(bleAddress.toString());
              }, ScooterTechnicalDetailsErrorConsumer.instance);
          // Added from inside the terminate callback, so this subscription is only tracked once
          // the first request ends; if dispose() already ran, the composite disposes it at once.
          DisposableKt.addTo(bleDisposable, disposables);
        })
        .subscribe(scooter -> {
          // Replaces the bound scooter before the terminate callback runs, so the status lookup
          // reads the freshly loaded scooter's id.
          this.scooter = scooter;
          this.view.showScooter(scooter);
        }, ScooterTechnicalDetailsErrorConsumer.instance);
    DisposableKt.addTo(disposable, disposables);
  }
}
