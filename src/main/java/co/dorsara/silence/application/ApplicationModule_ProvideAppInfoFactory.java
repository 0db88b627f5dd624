package co.dorsara.silence.application;

import app.actions.MailSender;

/**
 * Only the static method is declared, with no constructor field or get, so callers use
 * provideAppInfo directly.
 */
public final class ApplicationModule_ProvideAppInfoFactory {
    public static MailSender provideAppInfo(AppModule module) {
        MailSender mailSender = module.provideMailSender();
        dagger.internal.Preconditions.checkNotNull(mailSender, "Cannot return null from a non-@Nullable @Provides method");
        return mailSender;
    }
}
