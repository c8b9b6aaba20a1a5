/*
 * Gives typed access to the four text views of the customer_outstanding_list layout, whose root is
 * a LinearLayout. inflate produces the view tree and passes the root to bind, and callers can also
 * bind a view they already have. bind finds the children by id in a fixed order and throws at the
 * first missing one, so an instance exists only when all four views are present.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

public final class CustomerOutstandingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmt;

  @NonNull
  public final TextView txtBillDate;

  @NonNull
  public final TextView txtDueDate;

  @NonNull
  public final TextView txtVoucherID;

  private CustomerOutstandingListBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmt,
      @NonNull TextView txtBillDate, @NonNull TextView txtDueDate, @NonNull TextView txtVoucherID) {
    this.rootView = rootView;
    this.txtAmt = txtAmt;
    this.txtBillDate = txtBillDate;
    this.txtDueDate = txtDueDate;
    this.txtVoucherID = txtVoucherID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerOutstandingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place the returned root into
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerOutstandingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens in the explicit
    // addView, since false is always passed to the inflater.
    View root = inflater.inflate(R.layout.customer_outstanding_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerOutstandingListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // The lookups run txtAmt, txtBillDate, txtDueDate, txtVoucherID; if the last two are both
    // missing, the error names txtDueDate.
    missingId: {
      id = R.id.txtAmt;
      TextView txtAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtAmt == null) {
        break missingId;
      }

      id = R.id.txtBillDate;
      TextView txtBillDate = ViewBindings.findChildViewById(rootView, id);
      if (txtBillDate == null) {
        break missingId;
      }

      id = R.id.txtDueDate;
      TextView txtDueDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDueDate == null) {
        break missingId;
      }

      id = R.id.txtVoucherID;
      TextView txtVoucherID = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherID == null) {
        break missingId;
      }

      // A top view that is not a LinearLayout makes this cast throw ClassCastException.
      return new CustomerOutstandingListBinding((LinearLayout) rootView, txtAmt, txtBillDate,
          txtDueDate, txtVoucherID);
    }
    // id holds the id of the lookup that broke out, and its resource name completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
