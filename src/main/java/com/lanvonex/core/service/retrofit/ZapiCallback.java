/*
 * Result callback pair: parsed data on success, ZapiException on error.
 */
package com.lanvonex.core.service.retrofit;

public interface ZapiCallback<T> {

    void onSuccess(T data);

    void onError(ZapiException e);
}
