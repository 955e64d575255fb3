package com.alrozo.btcminingnetwork.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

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
        // The logger records that onStart was dispatched (call type 1) and says whether it
        // already was, so a second pass through the same logger skips onStart.
        boolean mCalledAtLeastOnce = !logger.approveCall("onStart", 1);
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
