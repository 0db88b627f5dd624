/*
 * Gson type token giving the full ArrayList<Command> type for reading stored commands.
 */
package app.repository;

import co.dorsara.silence.domain.model.Command;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class CommandListTypeToken extends TypeToken<ArrayList<Command>> {
}
