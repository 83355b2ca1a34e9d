package com.sylaro.pay;

import android.app.Activity;
import android.content.Context;

/**
 * The Alipay payment screen that ErrorToastThread and TxtFileFilter belong to. They only read
 * its context, which is the screen itself.
 */
public class PayActivity extends Activity {

	Context context = this;
}
