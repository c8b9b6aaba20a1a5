/*
 * Binds the login layout to typed fields: a button, two text inputs, an inner linear layout and a
 * text view. inflate produces the tree and passes it to bind. bind looks up each child by id in
 * order and stops at the first absent one. If all are found, it constructs the holder privately
 * with final fields.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * ViewBinding for activity_login.xml
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * bind casts the supplied root to LinearLayout, so the layout must use that type at its top.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText editTextPassword;

    @NonNull
    public final EditText editTextUserName;

    @NonNull
    public final LinearLayout llMainLarge;

    @NonNull
    public final TextView txtAppVersion;

    /**
     * The password input precedes the user name input in this signature. Both are EditText, so
     * swapping them in bind would compile but bind each field to the other box.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView,
                                 @NonNull Button btnLogin,
                                 @NonNull EditText editTextPassword,
                                 @NonNull EditText editTextUserName,
                                 @NonNull LinearLayout llMainLarge,
                                 @NonNull TextView txtAppVersion) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.editTextPassword = editTextPassword;
        this.editTextUserName = editTextUserName;
        this.llMainLarge = llMainLarge;
        this.txtAppVersion = txtAppVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the root without container
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater never attaches here. attachToParent drives the explicit addView below,
        // which requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup jumps past the return to the throw, with id left at the id that
        // failed.
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) { break missingId; }

            id = R.id.editTextPassword;
            EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextPassword == null) { break missingId; }

            id = R.id.editTextUserName;
            EditText editTextUserName = ViewBindings.findChildViewById(rootView, id);
            // If btnLogin and editTextPassword are present but editTextUserName is not, the search
            // ends here, and llMainLarge and txtAppVersion are never looked up.
            if (editTextUserName == null) { break missingId; }

            id = R.id.llMainLarge;
            LinearLayout llMainLarge = ViewBindings.findChildViewById(rootView, id);
            if (llMainLarge == null) { break missingId; }

            id = R.id.txtAppVersion;
            TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtAppVersion == null) { break missingId; }

            // Runs only after all five lookups succeeded, so every field is non-null.
            return new ActivityLoginBinding((LinearLayout) rootView,
                    btnLogin, editTextPassword, editTextUserName, llMainLarge, txtAppVersion);
        }
        // Names only the first missing view, because the search stops there.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
