/*
 * Orders elements by id after casting them to Scooter, using compareValues, which sorts a null id
 * before any non-null one.
 */
package app.repository;

import co.dorsara.silence.domain.model.Scooter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

final class ScooterIdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((Scooter) a).getId(), ((Scooter) b).getId());
    }
}
