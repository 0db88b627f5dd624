/*
 * Presenter for the scooter edit screen. setScooter stores a scooter and shows it, and
 * updateScooterName later renames that scooter through ScooterApi. A network rename happens only
 * when the name actually changed. The update shows a loading state while it runs, closes the view
 * on success, and on failure shows an offline or a generic error through checkConnection.
 * setScooter must run before updateScooterName, or the update throws.
 */
package co.dorsara.silence.ui.activity.editScooter;

import android.annotation.SuppressLint;

import app.remote.api.ScooterApi;
import app.actions.InternetManager;

import co.dorsara.silence.domain.model.Scooter;

import kotlin.jvm.internal.Intrinsics;

public final class EditScooterPresenter {
  private final BatteryServiceView view;

  private final ScooterApi scooterRepository;

  private final InternetManager internetManager;

  /**
   * Unset until setScooter runs; updateScooterName reads it as the scooter to rename.
   */
  private Scooter scooter;

  /**
   * Collects every rename subscription made by updateScooterName.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;

  public EditScooterPresenter(BatteryServiceView view, ScooterApi scooterRepository,
      InternetManager internetManager) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(scooterRepository, "scooterRepository");
    Intrinsics.checkNotNullParameter(internetManager, "internetManager");
    this.view = view;
    this.scooterRepository = scooterRepository;
    this.internetManager = internetManager;
    this.disposables = new io.reactivex.disposables.CompositeDisposable();
  }

  // Offline failures get their own message, any other failure a generic one.
  private final void checkConnection() {
    Boolean isConnected = this.internetManager.isInternetAvailable();
    // A null answer from the InternetManager throws here instead of counting as offline.
    Intrinsics.checkNotNull(isConnected);
    if(!isConnected.booleanValue()) {
      this.view.showNoInternetError2();
    } else {
      this.view.showGenericError();
    }
  }

  /**
   * Must be called before updateScooterName, which depends on the stored scooter.
   */
  public void setScooter(Scooter scooter) {
    Intrinsics.checkNotNullParameter(scooter, "scooter");
    this.scooter = scooter;
    this.view.showScooter(scooter);
  }

  public void loadContent() {
    this.view.showErrorScreen();
    this.view.validateInput();
  }

  @SuppressLint({"CheckResult"})
  public void updateScooterName(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    // Fails fast with UninitializedPropertyAccessException when setScooter was never called.
    Scooter old = this.scooter;
    if(this.scooter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("scooter");
      throw null;
    } else {
      io.reactivex.Completable renameCompletable;
      // An unchanged name skips the API. For example, renaming "Blue" to "Blue" uses an
      // already-completed Completable, so the view still closes without any request.
      if(!Intrinsics.areEqual(old.getName(), name)) {
        ScooterApi repository = this.scooterRepository;
        Scooter current = this.scooter;
        if(current == null) {
          Intrinsics.throwUninitializedPropertyAccessException("scooter");
          throw null;
        }

        renameCompletable = repository.renameScooter(current.getId(), name);
      } else {
        renameCompletable = io.reactivex.Completable.complete();
      }

      // observeOn moves every callback to the Android main thread. The loading state starts on
      // subscribe, and doAfterTerminate hides it after both success and error.
      io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.mergeArray(renameCompletable).observeOn(scheduler.android.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
        @Override
        public final void accept(io.reactivex.disposables.Disposable it) {
          EditScooterPresenter.this.view.showLoading2();
        }
      }).doAfterTerminate(new io.reactivex.functions.Action() {
        @Override
        public final void run() {
          EditScooterPresenter.this.view.hideLoading2();
        }
      }).subscribe(new io.reactivex.functions.Action() {
        @Override
        public final void run() {
          EditScooterPresenter.this.view.close();
        }
      }, new io.reactivex.functions.Consumer<Throwable>() {
        @Override
        public final void accept(Throwable it) {
          // Any error, whatever its cause, goes through checkConnection to pick the message.
          EditScooterPresenter.this.checkConnection();
        }
      });
      Intrinsics.checkNotNullExpressionValue(disposable, "Completable.mergeArray(\n\u2026seError() }\n            )");
      // Ties the subscription to the presenter's shared composite.
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }
  }
}
