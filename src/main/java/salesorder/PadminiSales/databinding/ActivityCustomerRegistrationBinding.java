/*
 * Turns the customer registration layout into a holder of typed references: one button, five text
 * inputs and a spinner. The inflate overloads create the tree and delegate to bind. bind searches
 * the root for each child in a fixed order and throws as soon as one is missing. When all seven
 * are present, it passes them to the private constructor, and the fields stay fixed for the
 * holder's lifetime.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * ViewBinding for activity_customer_registration.xml
 */
public final class ActivityCustomerRegistrationBinding implements ViewBinding {
    /**
     * bind casts the passed view to RelativeLayout, so any other root type fails with a
     * ClassCastException before construction.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText editTextAddress;

    @NonNull
    public final EditText editTextContactPerson;

    @NonNull
    public final EditText editTextEmail;

    @NonNull
    public final EditText editTextName;

    @NonNull
    public final EditText editTextPhone;

    @NonNull
    public final Spinner spinnerRoute;

    /**
     * Five parameters share the EditText type. An argument-order mistake in bind would compile yet
     * wire, say, the email box into editTextName, so the call must follow this parameter order.
     */
    private ActivityCustomerRegistrationBinding(@NonNull RelativeLayout rootView,
                                                @NonNull Button btnSave,
                                                @NonNull EditText editTextAddress,
                                                @NonNull EditText editTextContactPerson,
                                                @NonNull EditText editTextEmail,
                                                @NonNull EditText editTextName,
                                                @NonNull EditText editTextPhone,
                                                @NonNull Spinner spinnerRoute) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.editTextAddress = editTextAddress;
        this.editTextContactPerson = editTextContactPerson;
        this.editTextEmail = editTextEmail;
        this.editTextName = editTextName;
        this.editTextPhone = editTextPhone;
        this.spinnerRoute = spinnerRoute;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerRegistrationBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Passing false keeps the inflater from attaching. The parent, if given, only shapes
        // layout parameters, and addView below attaches explicitly, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_customer_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerRegistrationBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup that returns null jumps out of this block. The throw after it therefore
        // runs only on failure, with id naming the view that was absent.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) { break missingId; }

            id = R.id.editTextAddress;
            EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
            if (editTextAddress == null) { break missingId; }

            id = R.id.editTextContactPerson;
            EditText editTextContactPerson = ViewBindings.findChildViewById(rootView, id);
            if (editTextContactPerson == null) { break missingId; }

            id = R.id.editTextEmail;
            EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
            // The checks run strictly in order. If btnSave through editTextContactPerson are found
            // but editTextEmail is missing, the block exits here, and editTextName, editTextPhone
            // and spinnerRoute are never searched.
            if (editTextEmail == null) { break missingId; }

            id = R.id.editTextName;
            EditText editTextName = ViewBindings.findChildViewById(rootView, id);
            if (editTextName == null) { break missingId; }

            id = R.id.editTextPhone;
            EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone == null) { break missingId; }

            id = R.id.spinnerRoute;
            Spinner spinnerRoute = ViewBindings.findChildViewById(rootView, id);
            if (spinnerRoute == null) { break missingId; }

            // This runs only when all seven lookups succeeded, so no field is ever null.
            return new ActivityCustomerRegistrationBinding((RelativeLayout) rootView,
                    btnSave, editTextAddress, editTextContactPerson, editTextEmail,
                    editTextName, editTextPhone, spinnerRoute);
        }
        // Only the first missing view is reported, even if several are absent, because the search
        // stops at the first failure.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
