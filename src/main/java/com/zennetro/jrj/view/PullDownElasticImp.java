/*
 * Builds the pull-to-refresh header entirely in code and serves it to PullDownScrollView through
 * the PullDownElastic interface. The constructor assembles the view tree, puts it into the done
 * state and measures it once, and that measured height is cached. Afterwards, changeElasticState
 * swaps the arrow glyph, the spinner and the tip text, and setLastUpdateText fills the second
 * line. All the methods work on the same view fields, which the constructor sets up.
 */
package com.zennetro.jrj.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header of PullDownScrollView, built in code: an arrow (swapped for a spinner while refreshing)
 * next to the tip "下拉刷新" / "松开刷新" / "正在刷新..." and the last-update text. Its height is
 * fixed when it is built, so the pull threshold does not change with the texts.
 */
public class PullDownElasticImp implements PullDownScrollView.PullDownElastic {

    /**
     * Root of the header; the same instance is returned on every call to getElasticLayout.
     */
    private LinearLayout headerView;
    private TextView arrowView;
    private ProgressBar progressBar;
    private TextView tipsView;
    private TextView lastUpdateView;
    /**
     * Taken once in the constructor; later text changes never update it.
     */
    private int height;

    public PullDownElasticImp(Context context) {
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        // With 8 dp of top and bottom padding, the header is at least 60 dp tall even if the texts
        // are shorter.
        headerView.setMinimumHeight(dp(context, 60));
        headerView.setPadding(0, dp(context, 8), 0, dp(context, 8));

        // Arrow and spinner share one slot; they swap with INVISIBLE so the size stays the same.
        FrameLayout indicator = new FrameLayout(context);
        // The arrow is a text glyph, not a drawable, so changeElasticState only needs to change
        // its text.
        arrowView = new TextView(context);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        arrowView.setTextColor(Color.GRAY);
        arrowView.setGravity(Gravity.CENTER);
        indicator.addView(arrowView, new FrameLayout.LayoutParams(dp(context, 24), dp(context, 24), Gravity.CENTER));
        // The small platform spinner style; with setIndeterminate it spins without any progress
        // value.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        indicator.addView(progressBar, new FrameLayout.LayoutParams(dp(context, 20), dp(context, 20), Gravity.CENTER));
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.rightMargin = dp(context, 10);
        headerView.addView(indicator, indicatorParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsView = new TextView(context);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsView.setTextColor(Color.DKGRAY);
        texts.addView(tipsView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Empty until the first finishRefresh, but it keeps its line so the height is fixed.
        lastUpdateView = new TextView(context);
        lastUpdateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdateView.setTextColor(Color.GRAY);
        texts.addView(lastUpdateView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.addView(texts, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Sets the tip text before measuring, so the tip line's height counts in the cached
        // height.
        changeElasticState(STATE_DONE);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Unspecified specs measure the header at its natural size, independent of any parent it
        // is later added to.
        headerView.measure(unspecified, unspecified);
        height = headerView.getMeasuredHeight();
    }

    @Override
    public View getElasticLayout() {
        return headerView;
    }

    @Override
    public int getElasticHeight() {
        // Returns the cached value rather than measuring again, so the threshold stays the same
        // between calls.
        return height;
    }

    @Override
    public void changeElasticState(int state) {
        switch (state) {
            case STATE_RELEASE:
                arrowView.setText("↑");
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                tipsView.setText("松开刷新");
                break;
            // The arrow's text is left as it was; only its visibility changes, and the next state
            // sets the text again.
            case STATE_REFRESHING:
                arrowView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tipsView.setText("正在刷新...");
                break;
            // Also catches any state value the interface does not define, which then looks like
            // the done state.
            default:
                // STATE_DONE and STATE_PULL.
                arrowView.setText("↓");
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                tipsView.setText("下拉刷新");
                break;
        }
    }

    @Override
    public void setLastUpdateText(String text) {
        // A longer text may wrap, but the cached height is not recalculated.
        lastUpdateView.setText(text);
    }

    /**
     * Converts dp to pixels for the current screen density and rounds to the nearest pixel; for
     * example, 10 dp at density 1.75 is 17.5, plus 0.5 gives 18.
     */
    private static int dp(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
