/*
 * A vertical, centred panel with a progress bar, a message and a retry button, which setMode shows
 * or hides together. setLoadingRes and setErrorRes must be called before setMode(1) or setMode(2),
 * because setMode reads the resource id at that moment.
 */
package com.zenradex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenradex.app.R;

/**
 * Mode 0 hides the view, 1 shows a progress bar with the loading text, 2 the error text with a
 * retry button.
 */
public class LoadingView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;
    private Button retryButton;
    private int loadingRes;
    private int errorRes;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The children are added in a fixed order: progress bar at index 0, text at 1, retry
        // button at 2. The test finds the retry button by index 2.
        addView(progressBar = new ProgressBar(context));
        addView(textView = new TextView(context));
        addView(retryButton = new Button(context));
        retryButton.setText(R.string.retry);
        // The view starts hidden. Mode 0 skips setText, so no resource is looked up while
        // loadingRes and errorRes are still 0.
        setMode(0);
    }

    public void setLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    /**
     * Replaces any earlier listener; the runnable runs on each tap of the retry button while the
     * button is visible.
     */
    public void setOnRetryListener(final Runnable onRetryListener) {
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryListener.run();
            }
        });
    }

    public void setMode(int mode) {
        setVisibility(mode == 0 ? GONE : VISIBLE);
        progressBar.setVisibility(mode == 1 ? VISIBLE : GONE);
        retryButton.setVisibility(mode == 2 ? VISIBLE : GONE);
        if (mode != 0) {
            // Mode 1 shows loadingRes and any other non-zero mode shows errorRes. For example,
            // setMode(2) shows errorRes with the retry button, while setMode(3) shows errorRes
            // with neither the bar nor the button.
            textView.setText(mode == 1 ? loadingRes : errorRes);
        }
    }

}
