package util;

import app.core2.LoadingDialogHolder;

public final class TextFormatter {

    private TextFormatter() {
    }

    /** Hides the loader and starts a log message with the given text. */
    public static StringBuilder startMessage(LoadingDialogHolder loader, String text) {
        loader.hideProgress();
        return new StringBuilder(text);
    }
}
