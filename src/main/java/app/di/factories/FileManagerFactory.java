/*
 * Supplies a FaqRepository on each get() by pulling a Context and an ImageFileManager from their
 * Providers and passing them to AppModule.fileStorage; nothing is cached. The static create and
 * proxy methods let callers build the factory, or call the module directly with ready objects,
 * while keeping the same null check.
 */
package app.di.factories;

import android.content.Context;

import app.auth.ImageFileManager;
import app.remote.api.FaqRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileManagerFactory implements Provider<FaqRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ImageFileManager> fileManagerProvider;

  public FileManagerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<ImageFileManager> fileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public FaqRepository get() {
    // Java evaluates arguments left to right, so the Context provider is asked before the file
    // manager provider.
    return proxyFileStorage(module, contextProvider.get(), fileManagerProvider.get());
  }

  public static FileManagerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<ImageFileManager> fileManagerProvider) {
    return new FileManagerFactory(module, contextProvider, fileManagerProvider);
  }

  public static FaqRepository proxyFileStorage(AppModule instance, Context context,
      ImageFileManager fileManager) {
    return Preconditions.checkNotNull(instance.fileStorage(context, fileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
