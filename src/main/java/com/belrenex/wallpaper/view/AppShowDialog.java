/*
 * Builder.create makes a plain Dialog whose only content is a ListView over the given apps. Each
 * row is inflated from item_app, with its icon loaded by ImageAction and its name set. A tap
 * always dismisses the dialog. When the builder's context is a DetailActivity, the tap also wraps
 * the app's offer URL in a new OfBean and passes it to initOfferView; from any other context the
 * tap only closes the dialog.
 */
package com.belrenex.wallpaper.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.AppBean;
import com.belrenex.wallpaper.bean.OfBean;
import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;

import java.util.List;

/**
 * The offer dialog: lists the apps, icon and name; choosing one shows its offer page in the detail
 * screen's web view.
 */
public class AppShowDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private AppShowDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private final List<AppBean> apps;

        public Builder(Context context, List<AppBean> apps) {
            this.context = context;
            this.apps = apps;
        }

        public AppShowDialog create() {
            final AppShowDialog dialog = new AppShowDialog(context);
            ListView listView = new ListView(context);
            // Resource id 0 is never inflated, because the overridden getView inflates item_app
            // itself.
            listView.setAdapter(new ArrayAdapter<AppBean>(context, 0, apps) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses convertView when the list offers one, which is why every call sets
                    // both the icon and the name.
                    View view = convertView != null ? convertView
                            : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
                    AppBean app = getItem(position);
                    ImageAction.displayImage(app.getIconurl(), view.findViewById(R.id.iv_app_icon));
                    ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.getApp_name());
                    return view;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog closes first, and then the offer opens in the screen that created
                    // it.
                    dialog.dismiss();
                    if (context instanceof DetailActivity) {
                        OfBean offer = new OfBean();
                        // Only the offer URL is carried over into the new OfBean.
                        offer.setOffer_url(apps.get(position).getOfferurl());
                        ((DetailActivity) context).initOfferView(offer);
                    }
                }
            });
            dialog.setContentView(listView);
            return dialog;
        }
    }
}
