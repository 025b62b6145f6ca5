package com.zennetro.jrj.utils;

import android.app.Activity;

/**
 * Common superclass of the app's secondary screens. It adds nothing to Activity, so each subclass
 * sets its own window features and content view in its onCreate. A plain Activity, not a support
 * FragmentActivity, because ImmediatelyAdapter requests a permission with code 71543, above the
 * 16 bits the support library allows.
 */
public class BaseActivity extends Activity {
}
