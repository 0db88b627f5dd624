package co.dorsara.silence.ui.activity.optionsScooter;

import i.a.k_2;
import i.a.m_2;

import l.z.c.h_2;

// Emits true only when enabled; otherwise completes without a value.
final class EnabledMapper<T, R> implements i.a.c0.f_2<Boolean, m_2<? extends Boolean>> {
    /**
     * Shared single instance. apply keeps no fields, so one instance can serve every subscription.
     */
    public static final EnabledMapper INSTANCE = new EnabledMapper();

    @Override
    public final m_2<? extends Boolean> apply(Boolean enable) {
        h_2.e(enable, "enable");
        if (enable.booleanValue()) {
            return k_2.h(true);
        }
        return k_2.d();
    }
}
