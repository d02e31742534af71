// Stand-in for Login with Amazon's AuthorizationListener (not served): an authorize() result, which may also be a cancel.
package com.amazon.identity.auth.device.authorization.api;

import android.os.Bundle;

import com.amazon.identity.auth.device.shared.APIListener;

public interface AuthorizationListener extends APIListener {
    void onCancel(Bundle cause);
}
