/*
 * Single-method callback that hands a subtotal string to its implementer.
 */
package com.example.singi.Offer;

public interface OnEmiListListener {
    void carSubtotal(String subtotal);
}
