package app.window;

import android.view.View;
import android.view.WindowId;

/**
 * {@link WindowTokenSource} that identifies a window by the {@link WindowId} of a view.
 */
public class WindowToken implements WindowTokenSource {

    public final WindowId windowId;

    /**
     * Two tokens are equal exactly when their window ids are equal, and hashCode uses the same id.
     */
    public WindowToken(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowToken
                && ((WindowToken) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }

}
