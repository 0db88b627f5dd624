package com.realexpayments.hpp;

/**
 * Stand-in for the HPP library's listener (the library is not served here; see HPPManager): the
 * host of the payment page hears the outcome through it.
 */
public interface HPPManagerListener<T> {
    void hppManagerCompletedWithResult(T result);

    void hppManagerFailedWithError(HPPError error);

    void hppManagerCancelled();
}
