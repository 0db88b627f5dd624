/*
 * Loads FAQ sections by parsing the string that ImageFileManager returns for "faq_section.json" as
 * a JSON array of FaqSection, and emits them as a Single. Each successful emission also schedules
 * an asynchronous replacement of the in-memory faqSections list. Subscribing again cancels any
 * replacement still pending before a new one is scheduled. Errors are logged through
 * FaqErrorLogger.
 */
package app.repository;

import android.content.Context;

import app.auth.ImageFileManager;
import app.remote.api.FaqRepository;

import co.dorsara.silence.domain.model.FaqSection;

import com.google.gson.GsonBuilder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class FaqRepositoryImpl implements FaqRepository {

    private final ImageFileManager fileManager;

    private final List<FaqSection> faqSections;
    private final CompositeDisposable disposables;

    public FaqRepositoryImpl(Context context, ImageFileManager fileManager) {
        this.fileManager = fileManager;
        faqSections = new ArrayList<>();
        disposables = new CompositeDisposable();
    }

    /**
     * Runs the clear-and-refill on the io scheduler and adds its Disposable to disposables, so the
     * next subscription to getFaqSections can cancel it.
     */
    private final void cacheSections(final List<FaqSection> list) {
        Disposable disposable = Completable.fromAction(new Action() {

            @Override
            public final void run() {
                faqSections.clear();
                faqSections.addAll(list);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Reads the faq sections from a local JSON file.
     *
     * @return a Single with the list of FaqSections
     */
    @Override
    public Single<List<FaqSection>> getFaqSections() {
        // Reading and parsing happen when this method is called, on the caller's thread and before
        // any subscription. subscribeOn therefore does not move them, and a parse exception is
        // thrown here rather than reaching doOnError.
        String mimeType = fileManager.getMimeType("faq_section.json");

        GsonBuilder gsonBuilder = new GsonBuilder();

        FaqSection[] faqSectionArr = gsonBuilder.create().fromJson(mimeType, FaqSection[].class);


        Single a2 = Single.just(kotlin.collections.ArraysKt.toList(faqSectionArr))
                .doOnSuccess(new Consumer<List<FaqSection>>() {

                    @Override
                    public final void accept(List<FaqSection> list) {

                        cacheSections(list);
                    }

                })
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public final void accept(Disposable disposable) {

                        // This cancels any cache update still pending from an earlier call. A
                        // cleared CompositeDisposable still accepts later updates.
                        disposables.clear();
                    }

                })
                .subscribeOn(Schedulers.io())
                .doOnError(FaqErrorLogger.instance);
        return a2;
    }
}
