package co.dorsara.silence.application;

import app.actions.MailSender;

/**
 * Only the static method is declared, with no constructor field or get, so callers use
 * provideValue directly.
 */
public final class ModuleStaticProviderFactory implements j.a.a {
    public static MailSender provideValue(AppModule module) {
        MailSender mailSender = module.provideMailSender();
        h.a.b.c(mailSender, "Cannot return null from a non-@Nullable @Provides method");
        return mailSender;
    }
}
