/*
 * Builds a BluetoothManager through AppModule's provideContextualStorage, given a Context pulled
 * from an injected provider on each get(). The static provideDatabase does the module call and the
 * null check, so code already holding a Context can use it without a factory instance.
 */
package co.dorsara.silence.application;

import android.content.Context;

import bluetooth.connection.BluetoothManager;

/**
 * Calling {@link #get} will, in turn, invoke the
 * {@link AppModule#provideContextualStorage(Context)} method of the {@link AppModule} instance
 * used to create the factory.
 */
public final class DatabaseFactory implements javax.inject.Provider<BluetoothManager> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public DatabaseFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothManager get() {
    return provideDatabase(component, contextProvider.get());
  }

  public static DatabaseFactory create(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new DatabaseFactory(component, contextProvider);
  }

  /**
   * A null from the module ends in a NullPointerException carrying the message below, not in a
   * null return.
   */
  public static BluetoothManager provideDatabase(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideContextualStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
