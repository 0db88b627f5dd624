/*
 * Wraps Retrofit's RxJava 2 call adapter so that failures of adapted Completable, Single,
 * Observable and Maybe calls reach subscribers as ApiException rather than the raw throwable. The
 * outer factory asks an internal RxJava2CallAdapterFactory for the usual adapter and wraps it. The
 * inner adapter reports the same response type and, in adapt, attaches onErrorResumeNext to map
 * the error. HTTP failures pass the request URL, the response and the Retrofit instance to the
 * exception factory. I/O failures become network errors, and anything else becomes an unexpected
 * error.
 */
package api.error

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The constructor is private, so instances come only from Creator.create().
 */
class RxErrorHandlingFactory private constructor() : CallAdapter.Factory() {

    private val rxAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Delegating first leaves return-type parsing and the choice of Rx stream type to the
        // stock RxJava 2 factory; only the produced stream is decorated.
        val origin = rxAdapterFactory[returnType, annotations, retrofit] as CallAdapter<out Any, *>
        return ErrorHandlingCallAdapter(retrofit, origin)
    }

    private class ErrorHandlingCallAdapter<R>(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<R, *>
    ) : CallAdapter<R, Any> {

        /**
         * Passing the wrapped body type through unchanged means Retrofit's converters see the same
         * type as they would without this wrapper.
         */
        override fun responseType(): Type {
            return wrapped.responseType()
        }

        override fun adapt(call: Call<R>): Any {
            val adapt = wrapped.adapt(call)
            // Each branch swaps the error for an error of the same Rx type, so subscribers see the
            // same stream shape; any other adapted type, such as Flowable, throws when the call is
            // adapted.
            return when (adapt) {
                is Completable -> adapt.onErrorResumeNext(Function<Throwable, CompletableSource> {
                    Completable.error(it.mapError())
                })
                is Single<*> -> adapt.onErrorResumeNext(Function<Throwable, SingleSource<Nothing>> { Single.error(it.mapError()) })
                is Observable<*> -> adapt.onErrorResumeNext(Function<Throwable, ObservableSource<Nothing>> { Observable.error(it.mapError()) })
                is Maybe<*> -> adapt.onErrorResumeNext(Function<Throwable, MaybeSource<Nothing>> { Maybe.error(it.mapError()) })
                else -> throw RuntimeException("Observable Type not supported")
            }
        }

        /**
         * HttpException and IOException get dedicated factory methods; every other throwable,
         * including runtime errors raised inside the stream, goes to unexpectedError.
         */
        private fun Throwable.mapError(): ApiException{
            return when {
                this is HttpException -> {
                    val response = response()!!
                    ApiException.factory.httpError(
                        response.raw().request().url().toString(),
                        response,
                        retrofit
                    )
                }
                this is IOException -> ApiException.factory.networkError(this)
                else -> ApiException.factory.unexpectedError(this)
            }
        }
    }

    companion object Creator {
        fun create(): CallAdapter.Factory {
            return RxErrorHandlingFactory()
        }
    }
}
