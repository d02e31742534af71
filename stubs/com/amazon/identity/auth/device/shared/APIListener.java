// Stand-in for Login with Amazon's APIListener (not served): the result of an asynchronous call.
package com.amazon.identity.auth.device.shared;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public interface APIListener {
    void onSuccess(Bundle response);

    void onError(AuthError ae);
}
