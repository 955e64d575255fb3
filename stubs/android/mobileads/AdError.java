// Stand-in for the AdMob SDK's AdError as a full-screen load failure reports it.
package mobileads;

public class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
