/*
 * Wraps the no-response layout, exposing a button, a spinner and two text views as final fields.
 * Both inflate overloads funnel into bind. bind locates each child by id in a fixed order and
 * throws at the first absent one. Otherwise it hands all four to the private constructor.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * ViewBinding for activity_no_response.xml
 */
public final class ActivityNoResponseBinding implements ViewBinding {
    /**
     * The passed root is cast to RelativeLayout without checking, so the layout's top element must
     * be that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Spinner spinnerNoResponse;

    @NonNull
    public final TextView txtNoResponse;

    @NonNull
    public final TextView txtPartyName;

    /**
     * txtNoResponse and txtPartyName share the TextView type. Their order in bind's call must
     * match this signature, or each field would hold the other view.
     */
    private ActivityNoResponseBinding(@NonNull RelativeLayout rootView,
                                      @NonNull Button btnSave,
                                      @NonNull Spinner spinnerNoResponse,
                                      @NonNull TextView txtNoResponse,
                                      @NonNull TextView txtPartyName) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.spinnerNoResponse = spinnerNoResponse;
        this.txtNoResponse = txtNoResponse;
        this.txtPartyName = txtPartyName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoResponseBinding inflate(@NonNull LayoutInflater inflater) {
        // The root returned here has no parent and no container-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoResponseBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater is told not to attach. The parent only guides layout parameters, and a true
        // attachToParent requires a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.activity_no_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoResponseBinding bind(@NonNull View rootView) {
        int id;
        // Failed lookups leave this block early, so the throw below runs only when some view was
        // missing.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) { break missingId; }

            id = R.id.spinnerNoResponse;
            Spinner spinnerNoResponse = ViewBindings.findChildViewById(rootView, id);
            // For example, without spinnerNoResponse the block exits here with that id, and both
            // text views go unsearched.
            if (spinnerNoResponse == null) { break missingId; }

            id = R.id.txtNoResponse;
            TextView txtNoResponse = ViewBindings.findChildViewById(rootView, id);
            if (txtNoResponse == null) { break missingId; }

            id = R.id.txtPartyName;
            TextView txtPartyName = ViewBindings.findChildViewById(rootView, id);
            if (txtPartyName == null) { break missingId; }

            // Reached only when all four lookups found their views.
            return new ActivityNoResponseBinding((RelativeLayout) rootView,
                    btnSave, spinnerNoResponse, txtNoResponse, txtPartyName);
        }
        // The message carries only the first missing view's resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
