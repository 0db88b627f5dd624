package co.dorsara.silence.application;

import app.common.date.DateUtils;
/**
 * The raw j.a.a type is implemented; get returns a DateUtils.
 */
public final class DateUtilsProviderFactory implements j.a.a {
    private final AppModule module;

    public DateUtilsProviderFactory(AppModule module) {
        this.module = module;
    }

    public static DateUtilsProviderFactory create(AppModule module) {
        return new DateUtilsProviderFactory(module);
    }

    public static DateUtils provideFromModule(AppModule module) {
        DateUtils dateUtils = module.provideDateUtils();
        h.a.b.c(dateUtils, "Cannot return null from a non-@Nullable @Provides method");
        return dateUtils;
    }

    @Override
    public DateUtils get() {
        // Nothing is cached here: every get calls provideDateUtils again.
        return provideFromModule(this.module);
    }
}
