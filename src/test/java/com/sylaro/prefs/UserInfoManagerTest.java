/*
 * Stores a string and an int through UserInfoManager, reads them back, clears them, and reads the
 * app name from the compiled resources.
 */
package com.sylaro.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sylaro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void storesLoginFieldsAndReadsCompiledResources() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoManager prefs = UserInfoManager.getInstance(context);
        prefs.putString("username", "13800000000");
        prefs.putInt("version", 263);
        assertEquals("13800000000", prefs.getString("username"));
        assertEquals(263, prefs.getInt("version"));
        prefs.clear();
        // After clear, a missing string reads back as empty, not null.
        assertEquals("", prefs.getString("username"));
        assertEquals("Sylaro", context.getString(R.string.app_name));
    }
}
