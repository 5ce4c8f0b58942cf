/*
 * Stand-in for the maker's device-id SDK (com.melvilia.dyid.sdk.openapi), which no registry
 * serves: just the members the library calls.
 */
package com.melvilia.dyid.sdk.openapi;

public interface OnRiskCallback {
    void onRiskCallback(int status, int riskLevel);
}
