package com.torridor.newcode.interfaces;

/**
 * Result of a material's status request (ApiCallUtils.getSpecificResponseApiCall).
 */
public interface SpecificResponseListener {
    void onSuccess(String response);

    void onError(String error);
}
