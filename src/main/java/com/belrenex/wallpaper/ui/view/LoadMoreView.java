/*
 * A footer view that inflates layout_footer into itself and switches a progress bar, an arrow
 * image and a caption between load-more states. Each state method sets the visibility of the
 * spinner and arrow and then the caption text. The arrow's rotation tells the two prompts apart: 0
 * degrees while pulling and 180 degrees once release will load. stateloadFinish hides the whole
 * footer, and no state method touches the footer's own visibility, so later state calls change
 * only the hidden children until something shows the footer again.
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

public class LoadMoreView extends RelativeLayout {

    RelativeLayout headContainer;
    TextView footerTextView;
    ImageView footerImageView;
    ProgressBar footerPbView;

    public LoadMoreView(Context context) {
        super(context);
        // Inflating with this as root attaches layout_footer to this view. This constructor and
        // the attribute-set one, which a layout file uses, inflate and bind the child views, and
        // the state methods rely on those fields.
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_footer, this);
        footerTextView = footer.findViewById(R.id.footer_text_view);
        footerPbView = footer.findViewById(R.id.footer_pb_view);
        footerImageView = footer.findViewById(R.id.footer_image_view);
        headContainer = footer.findViewById(R.id.head_container);
    }

    /**
     * Idle pull prompt: the spinner is hidden and the arrow is shown upright.
     */
    public void stateloadMoreNotice() {
        footerPbView.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        // Rotation must be reset here because stateCanLoadMoreNotice leaves the arrow at 180
        // degrees, and a drag that goes back below the threshold would otherwise keep it flipped.
        footerImageView.setRotation(0);
        footerTextView.setText("Pull to load more");
    }

    public void stateCanLoadMoreNotice() {
        footerPbView.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        // Turning the arrow 180 degrees, together with the caption, marks that releasing now
        // starts loading.
        footerImageView.setRotation(180);
        footerTextView.setText("Release to load");
    }

    /**
     * The rotation is left untouched because the arrow is hidden, and the next prompt state resets
     * it anyway.
     */
    public void stateloadMoreLoading() {
        footerPbView.setVisibility(View.VISIBLE);
        footerImageView.setVisibility(View.GONE);
        footerTextView.setText("Loading...");
    }

    /**
     * Both the spinner and the arrow are hidden, so only the caption remains visible as the
     * end-of-list message.
     */
    public void stateNomore() {
        footerPbView.setVisibility(View.GONE);
        footerImageView.setVisibility(View.GONE);
        footerTextView.setText("No more data");
    }

    /**
     * This hides the footer itself rather than its children, and the state methods above never
     * undo it.
     */
    public void stateloadFinish() {
        this.setVisibility(GONE);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_footer, this);
        footerTextView = footer.findViewById(R.id.footer_text_view);
        footerPbView = footer.findViewById(R.id.footer_pb_view);
        footerImageView = footer.findViewById(R.id.footer_image_view);
        headContainer = footer.findViewById(R.id.head_container);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
