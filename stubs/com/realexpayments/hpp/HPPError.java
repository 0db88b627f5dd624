package com.realexpayments.hpp;

/**
 * Stand-in for the HPP library's error (the library is not served here; see HPPManager): the
 * reason a payment did not go through.
 */
public class HPPError extends Exception {
    public HPPError(String message) {
        super(message);
    }
}
