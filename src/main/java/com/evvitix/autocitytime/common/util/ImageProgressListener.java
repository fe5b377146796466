/*
 * Passes Universal Image Loader download progress to a ProgressBar and, when one is given, a
 * TextView showing the percentage. The percentage fits a bar with the default 0–100 range.
 */
package com.evvitix.autocitytime.common.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageProgressListener implements ImageLoadingProgressListener {

    private ProgressBar progressBar;
    private TextView progress;

    public ImageProgressListener( ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ImageProgressListener( ProgressBar progressBar, TextView progress) {
        this.progressBar = progressBar;
        this.progress = progress;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Example: 30 of 120 bytes gives round(25.0) = 25. With a total of 0 the float division
        // yields NaN or infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        progressBar.setProgress(Math.round(100.0f * current / total));
        if (progress != null){
            progress.setText(Math.round(100.0f * current / total)+"%");
        }
    }
}
