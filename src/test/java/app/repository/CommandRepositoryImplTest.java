/*
 * Exercises the command list kept in the app's preference file, which holds six built-in commands
 * followed by those the user saved. Each call to repository() builds a new instance, so a save or
 * delete only shows through a later instance if it reached storage. The last test keeps one
 * instance and corrupts the stored list after a delete. The list that comes back is then the one
 * the instance holds, without the deleted command.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.preferences.SharedPreferenceStore;

import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer;

import com.google.gson.GsonBuilder;

import json.exclusion.SkipAnnotatedFieldStrategy;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandRepositoryImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A repository over the app's preference file, read afresh each time. */
    private CommandRepositoryImpl repository() {
        // The serializer uses the same exclusion strategy for the stored JSON as the other
        // preference data.
        GsonSerializer json = new GsonSerializer(new GsonBuilder()
                .setExclusionStrategies(new SkipAnnotatedFieldStrategy()).create());
        return new CommandRepositoryImpl(new UserPreferencesDataSource(
                new SharedPreferenceStore(context, json, "co.dorsara.silence.UserSP")), context);
    }

    @Test
    public void savedCommandComesBackAfterTheSixDefaults() {
        repository().saveCommand(new Command(10L, "Alarm", "Sound the alarm", "$ALRM,1", null, null, true))
                .blockingAwait();

        ArrayList<Command> commands = repository().getCommands().blockingGet();

        // Six built-in commands plus the one saved give 7; "$PWON,1" is first, "$SHOW" is sixth at
        // index 5, and the saved command follows at index 6.
        assertEquals(7, commands.size());
        assertEquals("$PWON,1", commands.get(0).getRawCommand());
        assertEquals("$SHOW", commands.get(5).getRawCommand());
        Command saved = commands.get(6);
        assertEquals(10L, saved.getId());
        assertEquals("Alarm", saved.getName());
        assertEquals("$ALRM,1", saved.getRawCommand());
        assertTrue(saved.getCreatedByUser());
        // A null validator comes back as null after the round trip through storage.
        assertNull(saved.getValidator());
    }

    @Test
    public void deletedCommandIsGoneFromTheList() {
        Command command = new Command(11L, "Lights", null, "$LGHT,1", null, null, true);
        repository().saveCommand(command).blockingAwait();

        repository().deleteCommand(command).blockingAwait();

        // After saving and deleting, only the six built-in commands remain.
        assertEquals(6, repository().getCommands().blockingGet().size());
    }

    @Test
    public void aDeletedCommandStaysGoneWhenALaterLoadFails() {
        CommandRepositoryImpl repository = repository();
        Command command = new Command(12L, "Horn", null, "$HORN,1", null, null, true);
        repository.saveCommand(command).blockingAwait();
        // This load has the instance read the list before the delete that it later falls back on.
        repository.getCommands().blockingGet();
        repository.deleteCommand(command).blockingAwait();
        // The stored list can no longer be read, so the list falls back on what the repository holds.
        context.getSharedPreferences("co.dorsara.silence.UserSP", Context.MODE_PRIVATE).edit()
                .putString("USER_SP_COMMANDS", "not a list").commit();

        // 6 is the six built-in commands without the deleted Horn.
        assertEquals(6, repository.getCommands().blockingGet().size());
    }
}
