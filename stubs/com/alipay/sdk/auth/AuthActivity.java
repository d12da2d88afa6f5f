// Stand-in for the Alipay SDK's auth page: no Alipay service here, so an auth event closes the page without granting anything.
package com.alipay.sdk.auth;

import android.app.Activity;

import com.alipay.sdk.authjs.a_2;

public class AuthActivity extends Activity {

    public static void b(AuthActivity activity, a_2 event) {
        activity.finish();
    }
}
