/*
 * Callback contract that hands one result, as a string, to its implementer.
 */
package com.telvonor.bacarat.sad;

public interface ResultListener {
    void onResult(String result);
}
