/*
 * Supplies the scooter command list as six built-in commands followed by the user's commands held
 * in a ScooterStore. An in-memory cache mirrors the stored commands: each successful load replaces
 * it, and saves and deletes change it only after the store call completes. When a load fails, the
 * cached copy stands in, so getCommands still returns the defaults plus the commands last known.
 */
package app.repository;

import android.content.Context;

import app.remote.api.CommandRepository;
import app.remote.api.ScooterStore;

import co.dorsara.silence.domain.model.Command;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class CommandRepositoryImpl implements CommandRepository {

  private final ScooterStore userSharedPreferences;

  private final List<Command> defaultCommands;
  /**
   * Holds only stored commands, never the defaults, because it is filled before the defaults are
   * prepended; every access locks on the list itself because the Rx callbacks can run on io
   * threads.
   */
  private final List<Command> cachedCommands;

  public CommandRepositoryImpl(final ScooterStore userSharedPreferences, final Context context) {
    this.userSharedPreferences = userSharedPreferences;
    // Built-in commands; the stored ones are appended after these
    defaultCommands = kotlin.collections.CollectionsKt.listOf(new Command[]{
        new Command(
            1L, "Turn On", "Encender Scooter", "$PWON,1",
            TurnOnResponseMatcher.INSTANCE, null, false
        ),
        new Command(
            2L, "Turn Off", "Apagar Scooter", "$PBAT,0",
            TurnOffResponseMatcher.INSTANCE, null, false
        ),
        new Command(
            3L, "Open Trunk", "Abrir ba\u00fal", "$TCOP",
            OpenTrunkResponseMatcher.INSTANCE, null, false
        ),
        new Command(
            4L, "Report", "Obtener Reporte", "$STMS", null,
            null, false
        ),
        new Command(
            5L, "Firmware Version", "Obtener version del firmware",
            "$ATSW", null, FirmwareVersionParser.INSTANCE, false
        ),
        new Command(
            6L, "Show Info", "", "$SHOW",
            null, null, false
        )
    });
    cachedCommands = new ArrayList<>();
  }

  @Override
  public Single<ArrayList<Command>> getCommands() {
    // Example: if the store yields [A, B], the cache becomes [A, B] and the result is the six
    // defaults then A and B, eight entries; if the load fails while the cache holds [A], the
    // result has seven.
    return userSharedPreferences.loadCommands()
        .doOnSuccess(new Consumer<ArrayList<Command>>() {
          @Override
          public final void accept(ArrayList<Command> it) {
            synchronized (cachedCommands) {
              cachedCommands.clear();
              cachedCommands.addAll(it);
            }
          }
        })
        .onErrorReturn(new Function<Throwable, ArrayList<Command>>() {
          @Override
          public final ArrayList<Command> apply(Throwable it) {
            synchronized (cachedCommands) {
              // Returns a copy, so later saves or deletes on the cache do not change a list
              // already handed downstream.
              return new ArrayList<>(cachedCommands);
            }
          }
        })
        .map(new Function<ArrayList<Command>, ArrayList<Command>>() {
          @Override
          public final ArrayList<Command> apply(ArrayList<Command> it) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(defaultCommands);
            arrayList.addAll(it);
            return arrayList;
          }
        })
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable saveCommand(final Command command) {
    // The cache is appended only after the store reports completion, so a failed save leaves it
    // unchanged; no check for an existing id is made here.
    return userSharedPreferences.saveCommand(command)
        .doOnComplete(new Action() {
          @Override
          public final void run() {
            synchronized (cachedCommands) {
              cachedCommands.add(command);
            }
          }
        }).subscribeOn(Schedulers.io());
  }

  @Override
  public Completable deleteCommand(final Command commandToRemove) {
    return userSharedPreferences.loadCommands()
        .flatMapCompletable(new Function<ArrayList<Command>, CompletableSource>() {
          @Override
          public final CompletableSource apply(ArrayList<Command> it) {
            // Drops every stored entry whose id matches, so all duplicates of that id go, then
            // writes the remaining list back whole.
            ArrayList<Command> arrayList = new ArrayList<>();
            for (Command next : it) {
              if (next.getId() != commandToRemove.getId()) {
                arrayList.add(next);
              }
            }
            return userSharedPreferences.saveCommands(arrayList);
          }
        })
        .doOnComplete(new Action() {
          @Override
          public final void run() {
            synchronized (cachedCommands) {
              // Iterating from the end keeps the indices of unvisited entries valid as items are
              // removed. The defaults live only in defaultCommands, so a matching default is not
              // removed and getCommands still prepends it.
              for (int i = cachedCommands.size() - 1; i >= 0; i--) {
                if (cachedCommands.get(i).getId() == commandToRemove.getId()) {
                  cachedCommands.remove(i);
                }
              }
            }
          }
        });
  }
}
