/*
 * Declares a single public int constant, _all, fixed at zero.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * ViewBinding for activity_about.xml
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * bind casts the view it is given to LinearLayout, so the layout's top element must be one or
     * a ClassCastException follows.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnReSyncAll;

    @NonNull
    public final TextView lblAppVersion;

    @NonNull
    public final TextView lblPendingGPSLogs;

    @NonNull
    public final LinearLayout relativeLayout;

    /**
     * Only bind calls this, after it has null-checked every child. Two arguments are TextViews, so
     * swapping them at the call site would compile but bind the wrong views.
     */
    private ActivityAboutBinding(@NonNull LinearLayout rootView,
                                 @NonNull Button btnReSyncAll,
                                 @NonNull TextView lblAppVersion,
                                 @NonNull TextView lblPendingGPSLogs,
                                 @NonNull LinearLayout relativeLayout) {
        this.rootView = rootView;
        this.btnReSyncAll = btnReSyncAll;
        this.lblAppVersion = lblAppVersion;
        this.lblPendingGPSLogs = lblPendingGPSLogs;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The false here means the parent only supplies layout parameters, and attaching happens
        // below. So a true attachToParent needs a non-null parent, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw, with id still holding
        // the id being searched.
        missingId: {
            id = R.id.btnReSyncAll;
            Button btnReSyncAll = ViewBindings.findChildViewById(rootView, id);
            // If btnReSyncAll and lblAppVersion are found but lblPendingGPSLogs is not, the block
            // exits there and relativeLayout is never searched.
            if (btnReSyncAll == null) { break missingId; }

            id = R.id.lblAppVersion;
            TextView lblAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (lblAppVersion == null) { break missingId; }

            id = R.id.lblPendingGPSLogs;
            TextView lblPendingGPSLogs = ViewBindings.findChildViewById(rootView, id);
            if (lblPendingGPSLogs == null) { break missingId; }

            id = R.id.relativeLayout;
            LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) { break missingId; }

            return new ActivityAboutBinding((LinearLayout) rootView,
                    btnReSyncAll, lblAppVersion, lblPendingGPSLogs, relativeLayout);
        }
        // This is reached only through a break, and the message names the first missing view's
        // resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
