/*
 * Stand-in for the maker's syntask library: a failed request.
 */
package com.ky.syntask.exception;

public class KyException extends Exception {

    public KyException(String message) {
        super(message);
    }
}
