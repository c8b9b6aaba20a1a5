/*
 * Binds the party GPS location form. `inflate` creates `R.layout.activity_party_gpslocation`, and
 * `bind` looks up the save button, three `EditText` inputs and two `TextView`s, then passes them
 * with the root to the private constructor. The root here is a `LinearLayout`, and `bind` casts to
 * that type. Callers read and fill the form through these fields; a missing id stops binding with
 * a `NullPointerException` naming it.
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
 * A view binding class for the layout activity_party_gpslocation.xml
 * 
 * The forms added at the layout are as follows.
 * <ul>
 *     <li>btnSave (Button)</li>
 *     <li>tbContactName (EditText)</li>
 *     <li>tbContactNumber1 (EditText)</li>
 *     <li>tbContactNumber2 (EditText)</li>
 *     <li>tbGPSLocation (TextView)</li>
 *     <li>txtPartyName (TextView)</li>
 * </ul>
 */
public final class ActivityPartyGpslocationBinding implements ViewBinding {
  /**
   * Root held as `LinearLayout`, matching the cast in `bind` and the return type of `getRoot`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText tbContactName;

  @NonNull
  public final EditText tbContactNumber1;

  @NonNull
  public final EditText tbContactNumber2;

  /**
   * Typed as `TextView` rather than `EditText`, so its `getText` gives a `CharSequence`, not an
   * `Editable` like the three contact fields.
   */
  @NonNull
  public final TextView tbGPSLocation;

  @NonNull
  public final TextView txtPartyName;

  /**
   * Private; `bind` is its only caller and supplies all six views already checked for null.
   */
  private ActivityPartyGpslocationBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText tbContactName, @NonNull EditText tbContactNumber1,
      @NonNull EditText tbContactNumber2, @NonNull TextView tbGPSLocation,
      @NonNull TextView txtPartyName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.tbContactName = tbContactName;
    this.tbContactNumber1 = tbContactNumber1;
    this.tbContactNumber2 = tbContactNumber2;
    this.tbGPSLocation = tbGPSLocation;
    this.txtPartyName = txtPartyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyGpslocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * A {@code create and call inflate} variant.
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  public static ActivityPartyGpslocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the result; `parent`, if given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_party_gpslocation, parent, false);
    // Needs a non-null `parent` when true, or `addView` throws `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    // An exception from `bind` leaves any root added above still inside `parent`.
    return bind(root);
  }

  /**
   * A {@code bind} method to return the object.
   */
  @NonNull
  public static ActivityPartyGpslocationBinding bind(@NonNull View rootView) {
    // Last attempted id, reported if its view is missing.
    int id;
    missingId: {
      // Lookups stop at the first absent view, so with `btnSave` and `txtPartyName` both missing
      // the error names `btnSave`.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tbContactName;
      EditText tbContactName = ViewBindings.findChildViewById(rootView, id);
      if (tbContactName == null) {
        break missingId;
      }

      id = R.id.tbContactNumber1;
      EditText tbContactNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tbContactNumber1 == null) {
        break missingId;
      }

      id = R.id.tbContactNumber2;
      EditText tbContactNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tbContactNumber2 == null) {
        break missingId;
      }

      id = R.id.tbGPSLocation;
      TextView tbGPSLocation = ViewBindings.findChildViewById(rootView, id);
      if (tbGPSLocation == null) {
        break missingId;
      }

      id = R.id.txtPartyName;
      TextView txtPartyName = ViewBindings.findChildViewById(rootView, id);
      if (txtPartyName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws `ClassCastException` if the
      // root is not a `LinearLayout`.
      return new ActivityPartyGpslocationBinding((LinearLayout) rootView, btnSave, tbContactName,
          tbContactNumber1, tbContactNumber2, tbGPSLocation, txtPartyName);
    }
    // Converts the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
