package co.dorsara.silence.ui.activity.editScooter;

import android.annotation.SuppressLint;

import app.remote.api.ScooterApi;
import app.actions.InternetManager;

import co.dorsara.silence.domain.model.Scooter;

import l.z.c.h_2;

/**
 * Renames one scooter. setScooter must run before updateScooterName; until then the rename throws.
 */
public final class EditScooterPresenter {
  private final BatteryServiceView view;

  private final ScooterApi scooterRepository;

  private final InternetManager internetManager;

  private Scooter scooter;

  private i.a.a0.a disposables;

  public EditScooterPresenter(BatteryServiceView view, ScooterApi scooterRepository,
      InternetManager internetManager) {
    h_2.e(view, "view");
    h_2.e(scooterRepository, "scooterRepository");
    h_2.e(internetManager, "internetManager");
    this.view = view;
    this.scooterRepository = scooterRepository;
    this.internetManager = internetManager;
    this.disposables = new i.a.a0.a();
  }

  // Offline failures get their own message, any other failure a generic one.
  private final void checkConnection() {
    Boolean isConnected = this.internetManager.isInternetAvailable();
    h_2.c(isConnected);
    if(!isConnected.booleanValue()) {
      this.view.showNoInternetError();
    } else {
      this.view.showUnexpectedError();
    }
  }

  /**
   * The view shows the scooter right away; a later call replaces the scooter being edited.
   */
  public void setScooter(Scooter scooter) {
    h_2.e(scooter, "scooter");
    this.scooter = scooter;
    this.view.showScooter(scooter);
  }

  public void loadContent() {
    this.view.showErrorScreen();
    this.view.validateInput();
  }

  @SuppressLint({"CheckResult"})
  public void updateScooterName(String name) {
    h_2.e(name, "name");
    Scooter old = this.scooter;
    if(this.scooter == null) {
      h_2.p("scooter");
      throw null;
    } else {
      i.a.b renameCompletable;
      // An unchanged name sends no rename request, but the same subscription chain below is still
      // built.
      if(!h_2.a(old.getName(), name)) {
        ScooterApi repository = this.scooterRepository;
        Scooter current = this.scooter;
        if(current == null) {
          h_2.p("scooter");
          throw null;
        }

        renameCompletable = repository.renameScooter(current.getId(), name);
      } else {
        renameCompletable = i.a.b.h();
      }

      // The first callback closes the view; the second, taking a Throwable, reports the failure
      // through checkConnection.
      i.a.a0.b disposable = i.a.b.B(renameCompletable).C(i.a.z.b.a.a()).t(new i.a.c0.e_2<i.a.a0.b>() {
        @Override
        public final void d(i.a.a0.b it) {
          EditScooterPresenter.this.view.showLoading2();
        }
      }).o(new i.a.c0.a() {
        @Override
        public final void run() {
          EditScooterPresenter.this.view.hideLoading2();
        }
      }).J(new i.a.c0.a() {
        @Override
        public final void run() {
          EditScooterPresenter.this.view.close();
        }
      }, new i.a.c0.e_2<Throwable>() {
        @Override
        public final void d(Throwable it) {
          EditScooterPresenter.this.checkConnection();
        }
      });
      h_2.d(disposable, "Completable.mergeArray(\n\u2026seError() }\n            )");
      // The subscription is kept in disposables, which is created once in the constructor.
      i.a.g0.a.a(disposable, this.disposables);
    }
  }
}
