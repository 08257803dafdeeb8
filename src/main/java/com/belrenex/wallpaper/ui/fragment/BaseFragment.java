/*
 * Base class for the app's fragments. It keeps the attaching Context while attached and, when that
 * Context implements OnFragmentViewClickListener, uses it as the click listener; both are cleared
 * on detach. A listener set directly is replaced in onAttach only when the Context implements the
 * interface.
 */
package com.belrenex.wallpaper.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    protected OnFragmentViewClickListener onFragmentViewClickListener;

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context != null && context instanceof OnFragmentViewClickListener) {
            onFragmentViewClickListener = (OnFragmentViewClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        if (onFragmentViewClickListener != null) {
            onFragmentViewClickListener = null;
        }
    }

    public void setOnFragmentViewClickListener(OnFragmentViewClickListener onFragmentViewClickListener) {
        this.onFragmentViewClickListener = onFragmentViewClickListener;
    }

    public interface OnFragmentViewClickListener {

        void onFragmentViewClick(View view);
    }

}
