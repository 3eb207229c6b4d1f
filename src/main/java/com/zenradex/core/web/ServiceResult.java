/*
 * Base class for the server's JSON results. success stays false unless the JSON sets it, as in the
 * empty result WebService delivers when a request fails.
 */
package com.zenradex.core.web;

public class ServiceResult {

    private boolean success;

    public boolean isSuccessful() {
        return success;
    }

}
