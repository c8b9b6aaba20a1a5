/*
 * Gives typed access to the cancel button, list and message text of the custom_alert_for_route
 * layout, whose root is a LinearLayout. The inflate methods build the view tree and pass its root
 * to bind. bind checks all three children by id and builds an instance only when every one is
 * present, so the public fields are never null.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

public final class CustomAlertForRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alertCancelButton;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TextView tvMessage;

  private CustomAlertForRouteBinding(@NonNull LinearLayout rootView,
      @NonNull Button alertCancelButton, @NonNull ListView lvList, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.alertCancelButton = alertCancelButton;
    this.lvList = lvList;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertForRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps no parent layout parameters until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertForRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches; the addView that follows does
    // the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_alert_for_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertForRouteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // The order is alertCancelButton, lvList, tvMessage, so only the earliest missing id among
    // these is reported.
    missingId: {
      id = R.id.alertCancelButton;
      Button alertCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCancelButton == null) {
        break missingId;
      }

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomAlertForRouteBinding((LinearLayout) rootView, alertCancelButton, lvList,
          tvMessage);
    }
    // getResourceName turns the failed numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
