/*
 * Gives typed access to the views of the activity_saved_order layout, so callers need no lookups
 * of their own. Callers either inflate the layout through one of the inflate methods, both of
 * which end in bind, or call bind on a view tree they already have. bind resolves the three
 * required children by id before it calls the private constructor, so every public field is
 * non-null once an instance exists.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

public final class ActivitySavedOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChangeDate;

  @NonNull
  public final ListView listSavedOrder;

  @NonNull
  public final TextView txtNoData;

  private ActivitySavedOrderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnChangeDate,
      @NonNull ListView listSavedOrder, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.btnChangeDate = btnChangeDate;
    this.listSavedOrder = listSavedOrder;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when the caller asked to attach, so
    // the parent only supplies layout parameters here; the addView below does the attaching, and
    // bind then runs on the inflated root in both cases.
    View root = inflater.inflate(R.layout.activity_saved_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedOrderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.btnChangeDate;
      Button btnChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDate == null) {
        break missingId;
      }

      id = R.id.listSavedOrder;
      ListView listSavedOrder = ViewBindings.findChildViewById(rootView, id);
      if (listSavedOrder == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose top view is another type
      // throws ClassCastException.
      return new ActivitySavedOrderBinding((RelativeLayout) rootView, btnChangeDate, listSavedOrder,
          txtNoData);
    }
    // id still holds the id of the lookup that failed; if btnChangeDate is absent, for example,
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
