/*
 * Orders elements by their sharedToMe value after casting them to Scooter, using compareValues.
 * loadScooters uses it as its second, grouping sort.
 */
package app.repository;

import co.dorsara.silence.domain.model.Scooter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

final class SharedToMeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((Scooter) a).getSharedToMe(), ((Scooter) b).getSharedToMe());
    }
}
