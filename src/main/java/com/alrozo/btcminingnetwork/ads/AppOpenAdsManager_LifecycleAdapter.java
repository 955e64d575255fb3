package com.alrozo.btcminingnetwork.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Forwards only ON_START to AppOpenAdsManager.onStart; every other event is ignored.
 */
public class AppOpenAdsManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenAdsManager manager;

  public AppOpenAdsManager_LifecycleAdapter(AppOpenAdsManager manager) {
    this.manager = manager;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAnyCalled, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Once the generic handler has run for this event, nothing more is dispatched.
    if (onAnyCalled) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // Bit 1 of the logged value records that onStart was already dispatched.
        Integer callCount__onStart = (Integer) ((Map) logger.c).get("onStart");
        int mCallCount__onStart = callCount__onStart != null ? callCount__onStart : 0;
        boolean mCalledAtLeastOnce = false;
        if ((mCallCount__onStart & 1) != 0) {
          mCalledAtLeastOnce = true;
        }
        ((Map) logger.c).put("onStart", mCallCount__onStart | 1);
        // The bit is set either way, so a second pass through the same logger skips onStart.
        if (!mCalledAtLeastOnce) {
          manager.onStart();
        }
        return;
      }
      // Without a logger, every ON_START reaches onStart.
      manager.onStart();
      return;
    }
  }
}
