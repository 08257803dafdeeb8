/*
 * A header view that inflates layout_header into itself and shows pull-to-refresh feedback with a
 * progress bar, an arrow image and a caption. Each state method sets which of the spinner and
 * arrow is visible and then the caption. The arrow is upright while pulling and turned 180 degrees
 * once release will refresh. stateloadFinish hides the whole header, and the other state methods
 * never make it visible again.
 */
package com.belrenex.wallpaper.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrenex.wallpaper.R;

public class PullToRefreshView extends RelativeLayout {

    RelativeLayout headContainer;
    TextView textView;
    ImageView imageView;
    ProgressBar pbView;

    public PullToRefreshView(Context context) {
        super(context);
        // This constructor and the attribute-set one, which a layout file uses, inflate
        // layout_header into this view and bind the children that the state methods use.
        View header = LayoutInflater.from(context).inflate(R.layout.layout_header, this);
        textView = header.findViewById(R.id.text_view);
        pbView = header.findViewById(R.id.pb_view);
        imageView = header.findViewById(R.id.image_view);
        headContainer = header.findViewById(R.id.head_container);
    }

    public void stateRefreshNotice() {
        pbView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Reset to 0 because stateCanRefreshNotice leaves the arrow at 180 degrees when the user
        // drags back below the threshold.
        imageView.setRotation(0);
        textView.setText("Pull to refresh");
    }

    public void stateCanRefreshNotice() {
        pbView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // The flipped arrow, together with the caption, signals that releasing now triggers a
        // refresh.
        imageView.setRotation(180);
        textView.setText("Release to refresh");
    }

    /**
     * The arrow's rotation is not reset here because the arrow stays hidden until a prompt state
     * sets the rotation again.
     */
    public void stateRefreshing() {
        pbView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textView.setText("Loading...");
    }

    /**
     * This hides the header view itself, not its children, so a later stateRefreshNotice alone
     * leaves it invisible.
     */
    public void stateloadFinish() {
        this.setVisibility(GONE);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.layout_header, this);
        textView = header.findViewById(R.id.text_view);
        pbView = header.findViewById(R.id.pb_view);
        imageView = header.findViewById(R.id.image_view);
        headContainer = header.findViewById(R.id.head_container);
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
