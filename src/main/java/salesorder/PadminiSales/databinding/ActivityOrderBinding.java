/*
 * Wraps the order layout: a place-order button, a product list, a header layout, a group spinner
 * and two text views, all final fields. inflate builds the tree and passes its root to bind. bind
 * searches for each child in a fixed order and breaks out at the first absent one. With all six
 * found, it creates the holder through the private constructor.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * ViewBinding for activity_order.xml
 */
public final class ActivityOrderBinding implements ViewBinding {
    /**
     * bind casts the given root to RelativeLayout unchecked, so the layout must have that type at
     * the top.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnPlaceOrder;

    @NonNull
    public final ListView listProducts;

    @NonNull
    public final LinearLayout llListHeader;

    @NonNull
    public final Spinner spinnerGroup;

    @NonNull
    public final TextView txtNoData;

    @NonNull
    public final TextView txtPartyName;

    /**
     * txtNoData and txtPartyName are both TextViews. If their order were swapped in bind's call,
     * the code would still compile but each field would reference the wrong view.
     */
    private ActivityOrderBinding(@NonNull RelativeLayout rootView,
                                 @NonNull Button btnPlaceOrder,
                                 @NonNull ListView listProducts,
                                 @NonNull LinearLayout llListHeader,
                                 @NonNull Spinner spinnerGroup,
                                 @NonNull TextView txtNoData,
                                 @NonNull TextView txtPartyName) {
        this.rootView = rootView;
        this.btnPlaceOrder = btnPlaceOrder;
        this.listProducts = listProducts;
        this.llListHeader = llListHeader;
        this.spinnerGroup = spinnerGroup;
        this.txtNoData = txtNoData;
        this.txtPartyName = txtPartyName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout parameters come from a container and the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Attachment is left to the explicit addView below, so a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup exits this block to the throw, keeping id at the id that was not found.
        missingId: {
            id = R.id.btnPlaceOrder;
            Button btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnPlaceOrder == null) { break missingId; }

            id = R.id.listProducts;
            ListView listProducts = ViewBindings.findChildViewById(rootView, id);
            if (listProducts == null) { break missingId; }

            id = R.id.llListHeader;
            LinearLayout llListHeader = ViewBindings.findChildViewById(rootView, id);
            // If btnPlaceOrder and listProducts exist but llListHeader does not, the block exits
            // here, and spinnerGroup, txtNoData and txtPartyName are never searched.
            if (llListHeader == null) { break missingId; }

            id = R.id.spinnerGroup;
            Spinner spinnerGroup = ViewBindings.findChildViewById(rootView, id);
            if (spinnerGroup == null) { break missingId; }

            id = R.id.txtNoData;
            TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
            if (txtNoData == null) { break missingId; }

            id = R.id.txtPartyName;
            TextView txtPartyName = ViewBindings.findChildViewById(rootView, id);
            if (txtPartyName == null) { break missingId; }

            // This runs only when every lookup succeeded, so none of the six fields can be null.
            return new ActivityOrderBinding((RelativeLayout) rootView,
                    btnPlaceOrder, listProducts, llListHeader, spinnerGroup,
                    txtNoData, txtPartyName);
        }
        // Even when several views are absent, only the first in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
