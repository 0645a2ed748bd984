/*
 * Runnable that applies one of four static ContentLoadingProgressBar helpers to the stored bar,
 * chosen by kind; values other than 0 to 2 use the last helper. Both fields are final, so one
 * instance always repeats the same call on the same bar.
 */
package com.ralvanix.infotech.iDialer;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {

    public final int kind;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int kind) {
        this.kind = kind;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContentLoadingProgressBar.d(progressBar);
                break;
            case 1:
                ContentLoadingProgressBar.c(progressBar);
                break;
            case 2:
                ContentLoadingProgressBar.a(progressBar);
                break;
            default:
                ContentLoadingProgressBar.b(progressBar);
                break;
        }
    }
}
