// Stand-in for the Play services API exception: carries the failed status.
package p9;

import com.google.android.gms.common.api.Status;

public class a_2 extends Exception {

    public final Status status;

    public a_2(Status status) {
        super(status.getStatusCode() + ": ");
        this.status = status;
    }
}
