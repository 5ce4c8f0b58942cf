/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: just the members
 * the library calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
