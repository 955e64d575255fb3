// Stand-in for OneSignal's device state: the push user id.
package com.onesignal;

public class OSDeviceState {

    String userId;

    public String getUserId() {
        return userId;
    }
}
