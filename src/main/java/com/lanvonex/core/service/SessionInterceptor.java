package com.lanvonex.core.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application interceptor on the ZAPI client. Requests go out unchanged; the session itself
 * travels in the cookie jar. The ServiceProvider passed in may be null (it is read before the
 * first one is built).
 */
public class SessionInterceptor implements Interceptor {

    private final ServiceProvider serviceProvider;

    public SessionInterceptor(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
