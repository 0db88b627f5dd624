/*
 * Static setters that assign a presenter and a UserApi directly into fields of
 * ConnectBtScooterActivity. Each field is unset until its setter runs.
 */
package co.dorsara.silence.ui.activity.connectBtScooter;

import app.remote.api.UserApi;

public final class ConnectBtScooterActivityFieldInjector {
  public static void injectPresenter(ConnectBtScooterActivity target, ConnectBtScooterPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectUserRepository(ConnectBtScooterActivity target, UserApi userRepository) {
    target.userRepository = userRepository;
  }
}
