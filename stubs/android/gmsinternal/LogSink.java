// Stand-in for a shrunk Play services log-event sink: keeps what it is given; send() counts the sends.
package gmsinternal;

import android.os.RemoteException;

public class LogSink {
    public byte[] payload;
    public int statusCode = -1;
    public int eventCode = -1;
    public String extra;
    public int sent;

    public void writePayload(byte[] payload) {
        this.payload = payload;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void send() throws RemoteException {
        sent++;
    }
}
