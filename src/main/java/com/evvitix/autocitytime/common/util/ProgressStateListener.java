/*
 * Shows a ProgressBar, and a TextView when one is given, when Universal Image Loader starts
 * loading an image, and hides both when loading fails or completes. The bar is reset to 0 at the
 * start but not updated here. ImageProgressListener sets the progress in between through
 * onProgressUpdate.
 */
package com.evvitix.autocitytime.common.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ProgressStateListener extends SimpleImageLoadingListener {

    private ProgressBar progressBar;
    private TextView progress;

    public ProgressStateListener( ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ProgressStateListener( ProgressBar progressBar, TextView progress) {
        this.progressBar = progressBar;
        this.progress = progress;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The reset keeps a reused bar from showing the previous image's progress.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        if (progress != null){
            progress.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE instead of INVISIBLE, so the views take up no layout space once loading ends.
        progressBar.setVisibility(View.GONE);
        if (progress != null){
            progress.setVisibility(View.GONE);
        }
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        if (progress != null){
            progress.setVisibility(View.GONE);
        }
    }

    public ProgressBar getProgressBar()
    {
        return progressBar;
    }

    /**
     * The new bar is used only by later callbacks. The previous bar keeps whatever visibility it
     * had.
     */
    public void setProgressBar(ProgressBar pb)
    {
        this.progressBar = pb;
    }
}
