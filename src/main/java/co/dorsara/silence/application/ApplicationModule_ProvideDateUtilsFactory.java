/*
 * Supplies a DateUtils from an AppModule in two ways: the static provideDateUtils for callers that
 * hold the module, or an instance (built by create or the constructor) that keeps the module and
 * runs the same static method on each get.
 */
package co.dorsara.silence.application;

import app.common.date.DateUtils;
/**
 * The raw javax.inject.Provider type is implemented; get returns a DateUtils.
 */
public final class ApplicationModule_ProvideDateUtilsFactory implements javax.inject.Provider {
    private final AppModule module;

    public ApplicationModule_ProvideDateUtilsFactory(AppModule module) {
        this.module = module;
    }

    public static ApplicationModule_ProvideDateUtilsFactory create(AppModule module) {
        return new ApplicationModule_ProvideDateUtilsFactory(module);
    }

    public static DateUtils provideDateUtils(AppModule module) {
        DateUtils dateUtils = module.provideDateUtils();
        // A null from the module is rejected here with this message instead of reaching the
        // caller.
        dagger.internal.Preconditions.checkNotNull(dateUtils, "Cannot return null from a non-@Nullable @Provides method");
        return dateUtils;
    }

    @Override
    public DateUtils get() {
        return provideDateUtils(this.module);
    }
}
