package app.data.server;

final class FotaErrorObserver<T> implements i.a.c0.e_2<Throwable> {

    public final static FotaErrorObserver instance = new FotaErrorObserver<>();

    @Override
    public final void d(Throwable throwable) {
        // Only the message is logged, not the stack trace. A null message prints as "null".
        s.a.a.h("MessagingService").a("Fota ERROR " + throwable.getMessage());
    }

}
