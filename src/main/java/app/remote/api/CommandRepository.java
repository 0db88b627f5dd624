package app.remote.api;

import co.dorsara.silence.domain.model.Command;

import i.a.b;
import i.a.t;

import java.util.ArrayList;

/**
 * Stores Command objects; getCommands yields an ArrayList rather than a plain List.
 */
public interface CommandRepository {

    b deleteCommand(Command command);

    t<ArrayList<Command>> getCommands();

    b saveCommand(Command command);
}
