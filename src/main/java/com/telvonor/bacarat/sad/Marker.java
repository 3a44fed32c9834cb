/*
 * Declares an empty interface with no methods to implement.
 */
package com.telvonor.bacarat.sad;

public interface Marker {
}
