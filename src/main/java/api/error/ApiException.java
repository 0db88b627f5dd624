/*
 * Turns a failed API call into an unchecked exception, built through the shared Factory for three
 * cases: an HTTP error response, a network IOException, or any other Throwable. Only HTTP errors
 * keep the Retrofit response and instance. For those, the constructor converts the error body
 * right away into both ErrorMessages and ErrorCode, so the getters return values parsed at
 * construction. parse stays usable afterwards.
 */
package api.error;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public final class ApiException extends RuntimeException {

    private final Response<?> response;

    private final Retrofit retrofit;

    private ErrorCode errorCode;

    private ErrorMessages errorMessages;

    public enum ErrorKind { NETWORK, HTTP, UNEXPECTED }

    public static final Factory factory = new Factory();

    public static final class Factory {

        private Factory() {}

        /**
         * The message joins the status code and reason phrase, so a 404 with reason "Not Found"
         * gives "404 Not Found".
         */
        public final ApiException httpError(String url, Response<?> response, Retrofit retrofit) {
            String message = String.valueOf(response.code()) + " " + response.message();
            return new ApiException(message, url, response, ErrorKind.HTTP, null, retrofit);
        }

        public final ApiException networkError(IOException exception) {
            return new ApiException(exception.getMessage(), null, null, ErrorKind.NETWORK, exception, null);
        }

        public final ApiException unexpectedError(Throwable exception) {
            return new ApiException(exception.getMessage(), null, null, ErrorKind.UNEXPECTED, exception, null);
        }

    }

    /**
     * Network and unexpected errors pass a null response, so neither error type is parsed and both
     * getters return null.
     */
    public ApiException(String message, String url, Response<?> response, ErrorKind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.retrofit = retrofit;
        // The error body is parsed into both types here. Any IOException or unchecked conversion
        // failure is only logged and leaves that field null.
        if (this.response != null) {
            try {
                this.errorMessages = parse(ErrorMessages.class);
            } catch (IOException | RuntimeException e) {
                Timber.d(e);
            }

            try {
                this.errorCode = parse(ErrorCode.class);
            } catch (IOException | RuntimeException e) {
                Timber.d(e);
            }
        }

    }

    /**
     * Converts the error body of the response into the given type; null when there is no body or converter.
     */
    @SuppressWarnings("unchecked")
    public final <T> T parse(Class<T> type) throws IOException {
        if (response == null || this.response.errorBody() == null) {
            return null;
        }
        T parsedResponse = null;
        // The converter is the one Retrofit holds for the requested type with no annotations.
        // Without a Retrofit instance nothing is converted and null is returned.
        Converter converter = this.retrofit != null ? this.retrofit.responseBodyConverter(type, new Annotation[0]) : null;
        if (converter != null) {
            // Reading through a peeked source copies the bytes without consuming the original
            // error body. This lets the constructor parse the same body twice and lets callers
            // parse it again.
            ResponseBody body = ResponseBody.create(response.errorBody().contentType(), response.errorBody().source().peek().readByteArray());
            parsedResponse = (T) converter.convert(body);
        }
        return parsedResponse;
    }

    public final Response<?> getResponse() {
        return response;
    }

    public final ErrorCode getErrorCode() {
        return errorCode;
    }

    public final ErrorMessages getErrorMessages() {
        return errorMessages;
    }

}
