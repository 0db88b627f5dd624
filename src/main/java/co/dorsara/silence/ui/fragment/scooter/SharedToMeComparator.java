/*
 * Orders Scooter elements by the shared-to-me flag; Boolean ordering puts false before true, so
 * scooters not shared to the user come first.
 */
package co.dorsara.silence.ui.fragment.scooter;

import co.dorsara.silence.domain.model.Scooter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SharedToMeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T scooterA, T scooterB) {
        return ComparisonsKt.compareValues(((Scooter) scooterA).getSharedToMe(), ((Scooter) scooterB).getSharedToMe());
    }
}
