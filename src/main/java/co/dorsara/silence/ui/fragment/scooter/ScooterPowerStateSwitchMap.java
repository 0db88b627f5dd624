/*
 * Three int tables, each with one slot per ScooterPowerState constant and indexed by ordinal; only
 * the POWER_ON slot is set to 1, and every other slot keeps Java's default 0.
 */
package co.dorsara.silence.ui.fragment.scooter;

import co.dorsara.silence.domain.model.ScooterPowerState;

/**
 * Ordinal lookup tables for switches over {@link ScooterPowerState}.
 */
public final class ScooterPowerStateSwitchMap {
    public static final int[] $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState = new int[ScooterPowerState.values().length];
    public static final int[] $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState$;
    public static final int[] $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState$$;

    static {
        // All three tables mark the same constant, so each lookup gives the same answer whichever
        // table is used: POWER_ON yields 1, and any other state yields 0.
        ScooterPowerState state = ScooterPowerState.POWER_ON;
        $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState[state.ordinal()] = 1;
        $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState$ = new int[ScooterPowerState.values().length];
        $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState$[state.ordinal()] = 1;
        $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState$$ = new int[ScooterPowerState.values().length];
        $SwitchMap$co$dorsara$silence$domain$model$ScooterPowerState$$[state.ordinal()] = 1;
    }
}
