package api.error;

import java.io.IOException;
import java.lang.annotation.Annotation;

import n.d0;

/**
 * Unchecked exception for a failed API call. Only HTTP errors carry a response and retrofit, so
 * only they get parsed error bodies.
 */
public final class ApiException extends RuntimeException {

    private final r.m_2<?> response;

    private final r.n_2 retrofit;

    private ErrorCode errorCode;

    private ErrorMessages errorMessages;

    public enum ErrorKind { NETWORK, HTTP, UNEXPECTED }

    public static final Factory factory = new Factory();

    public static final class Factory {

        private Factory() {}

        public final ApiException httpError(String url, r.m_2<?> response, r.n_2 retrofit) {
            String message = String.valueOf(response.b()) + " " + response.f();
            return new ApiException(message, url, response, ErrorKind.HTTP, null, retrofit);
        }

        public final ApiException networkError(IOException exception) {
            return new ApiException(exception.getMessage(), null, null, ErrorKind.NETWORK, exception, null);
        }

        public final ApiException unexpectedError(Throwable exception) {
            return new ApiException(exception.getMessage(), null, null, ErrorKind.UNEXPECTED, exception, null);
        }

    }

    public ApiException(String message, String url, r.m_2<?> response, ErrorKind kind, Throwable exception, r.n_2 retrofit) {
        super(message, exception);
        this.response = response;
        this.retrofit = retrofit;
        // The error body is parsed into both types here. Any IOException is only logged and leaves
        // that field null.
        if (this.response != null) {
            try {
                this.errorMessages = parse(ErrorMessages.class);
            } catch (IOException e) {
                s.a.a.b(e);
            }

            // This is a separate try block, so a failure parsing the messages does not stop the
            // code parse.
            try {
                this.errorCode = parse(ErrorCode.class);
            } catch (IOException e) {
                s.a.a.b(e);
            }
        }

    }

    /**
     * Converts the error body of the response into the given type; null when there is no body or converter.
     */
    @SuppressWarnings("unchecked")
    public final <T> T parse(Class<T> type) throws IOException {
        // Network and unexpected errors always return null here, since they have no response.
        if (response == null || this.response.d() == null) {
            return null;
        }
        T parsedResponse = null;
        // Without a retrofit instance no conversion is attempted and the result stays null.
        r.e_2 converter = this.retrofit != null ? this.retrofit.k(type, new Annotation[0]) : null;
        if (converter != null) {
            d0 body = response.d();
            parsedResponse = (T) converter.a(body);
        }
        return parsedResponse;
    }

    public final r.m_2<?> getResponse() {
        return response;
    }

    public final ErrorCode getErrorCode() {
        return errorCode;
    }

    public final ErrorMessages getErrorMessages() {
        return errorMessages;
    }

}
