package app.ads;

/**
 * The splash's last step: opens the next screen.
 */
public interface SplashNavigator {

    void navigate();
}
