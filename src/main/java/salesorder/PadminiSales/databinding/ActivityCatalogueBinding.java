/*
 * Inflates or wraps the catalogue layout and exposes its list, spinner and text view as final
 * fields. inflate creates the tree and hands the root to bind. bind looks up the three children in
 * order and fails on the first one absent. Otherwise it builds the holder through the private
 * constructor.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * ViewBinding for activity_catalogue.xml
 */
public final class ActivityCatalogueBinding implements ViewBinding {
    /**
     * The root must be a RelativeLayout, because bind casts to that type without checking.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView listViewItems;

    @NonNull
    public final Spinner spinnerGroup;

    @NonNull
    public final TextView txtNoData;

    /**
     * Private, so every instance comes from bind, which has already confirmed each view exists.
     */
    private ActivityCatalogueBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ListView listViewItems,
                                     @NonNull Spinner spinnerGroup,
                                     @NonNull TextView txtNoData) {
        this.rootView = rootView;
        this.listViewItems = listViewItems;
        this.spinnerGroup = spinnerGroup;
        this.txtNoData = txtNoData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
        // This path always leaves the root unattached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogueBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attachment is done manually below instead of by the inflater. That is why parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_catalogue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogueBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and lands on the throw, carrying the id that
        // failed.
        missingId: {
            id = R.id.listViewItems;
            ListView listViewItems = ViewBindings.findChildViewById(rootView, id);
            if (listViewItems == null) { break missingId; }

            id = R.id.spinnerGroup;
            Spinner spinnerGroup = ViewBindings.findChildViewById(rootView, id);
            // For example, a layout lacking spinnerGroup ends the search here, so txtNoData is
            // never looked up and the error names spinnerGroup.
            if (spinnerGroup == null) { break missingId; }

            id = R.id.txtNoData;
            TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
            if (txtNoData == null) { break missingId; }

            return new ActivityCatalogueBinding((RelativeLayout) rootView,
                    listViewItems, spinnerGroup, txtNoData);
        }
        // The exception reports the resource name of the first missing id, not every missing one.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
