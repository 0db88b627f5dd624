package app.data.server;

/**
 * Stateless, so the single shared instance serves every subscription.
 */
final class FotaSubscribeObserver<T> implements i.a.c0.e_2<i.a.a0.b> {

    public final static FotaSubscribeObserver instance = new FotaSubscribeObserver<>();

    @Override
    public final void d(i.a.a0.b disposable) {
        s.a.a.h("MessagingService").a("Fota onSUBSCRIBE");
    }

}
