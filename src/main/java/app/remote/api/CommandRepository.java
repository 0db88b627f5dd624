/*
 * Deletes, lists and saves Command objects, each call returning an RxJava Completable or Single.
 */
package app.remote.api;

import co.dorsara.silence.domain.model.Command;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

public interface CommandRepository {

    Completable deleteCommand(Command command);

    Single<ArrayList<Command>> getCommands();

    Completable saveCommand(Command command);
}
