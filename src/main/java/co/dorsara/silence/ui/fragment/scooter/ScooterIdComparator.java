/*
 * Orders Scooter elements by id using Kotlin's compareValues, which puts a null id before any
 * non-null id; any element that is not a Scooter throws ClassCastException.
 */
package co.dorsara.silence.ui.fragment.scooter;

import co.dorsara.silence.domain.model.Scooter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ScooterIdComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T scooterA, T scooterB) {
        return ComparisonsKt.compareValues(((Scooter) scooterA).getId(), ((Scooter) scooterB).getId());
    }
}
