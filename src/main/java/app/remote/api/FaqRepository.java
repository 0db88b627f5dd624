/*
 * Supplies every FAQ section as one list inside an RxJava Single.
 */
package app.remote.api;

import co.dorsara.silence.domain.model.FaqSection;

import io.reactivex.Single;

import java.util.List;

public interface FaqRepository {

    Single<List<FaqSection>> getFaqSections();
}
