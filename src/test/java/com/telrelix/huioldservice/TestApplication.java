package com.telrelix.huioldservice;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's SoLoader has no native library folder on the JVM.
 */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
