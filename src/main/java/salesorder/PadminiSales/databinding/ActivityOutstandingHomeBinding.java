/*
 * Binds the outstanding-home layout. `inflate` creates `R.layout.activity_outstanding_home`, and
 * `bind` resolves seven required ids below the root in a fixed order. The private constructor then
 * stores them alongside the `RelativeLayout` root. Because the constructor is only reached from
 * `bind`, every instance has all fields set; the first absent id instead raises a
 * `NullPointerException` whose message gives that id's resource name.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * A view binding class for the layout activity_outstanding_home.xml
 * 
 * The forms added at the layout are as follows.
 * <ul>
 *     <li>listOutstandingHome (ListView)</li>
 *     <li>llListHeader (LinearLayout)</li>
 *     <li>rLMainBox (RelativeLayout)</li>
 *     <li>rlListFooter (LinearLayout)</li>
 *     <li>txtNoData (TextView)</li>
 *     <li>txtTotal (TextView)</li>
 *     <li>view1 (View)</li>
 * </ul>
 */
public final class ActivityOutstandingHomeBinding implements ViewBinding {
  /**
   * Private root returned by `getRoot`; it is the same object `bind` was given, cast to
   * `RelativeLayout`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listOutstandingHome;

  @NonNull
  public final LinearLayout llListHeader;

  @NonNull
  public final RelativeLayout rLMainBox;

  @NonNull
  public final LinearLayout rlListFooter;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final View view1;

  /**
   * Private and called only from `bind`, which has already rejected any null view.
   */
  private ActivityOutstandingHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listOutstandingHome, @NonNull LinearLayout llListHeader,
      @NonNull RelativeLayout rLMainBox, @NonNull LinearLayout rlListFooter,
      @NonNull TextView txtNoData, @NonNull TextView txtTotal, @NonNull View view1) {
    this.rootView = rootView;
    this.listOutstandingHome = listOutstandingHome;
    this.llListHeader = llListHeader;
    this.rLMainBox = rLMainBox;
    this.rlListFooter = rlListFooter;
    this.txtNoData = txtNoData;
    this.txtTotal = txtTotal;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutstandingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as `inflate(inflater, null, false)`: a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * A {@code create and call inflate} variant.
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  public static ActivityOutstandingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is false, so the returned view is the layout root; attaching, if requested,
    // happens manually below.
    View root = inflater.inflate(R.layout.activity_outstanding_home, parent, false);
    // A null `parent` combined with `attachToParent` true fails here with `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    // If `bind` throws, the root has already been added to `parent`.
    return bind(root);
  }

  /**
   * A {@code bind} method to return the object.
   */
  @NonNull
  public static ActivityOutstandingHomeBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the failure path after the block can report it.
    int id;
    missingId: {
      // The first lookup that returns null wins: with `txtNoData` and `txtTotal` both absent, only
      // `txtNoData` is named.
      id = R.id.listOutstandingHome;
      ListView listOutstandingHome = ViewBindings.findChildViewById(rootView, id);
      if (listOutstandingHome == null) {
        break missingId;
      }

      id = R.id.llListHeader;
      LinearLayout llListHeader = ViewBindings.findChildViewById(rootView, id);
      if (llListHeader == null) {
        break missingId;
      }

      id = R.id.rLMainBox;
      RelativeLayout rLMainBox = ViewBindings.findChildViewById(rootView, id);
      if (rLMainBox == null) {
        break missingId;
      }

      id = R.id.rlListFooter;
      LinearLayout rlListFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlListFooter == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.view1;
      // `view1` is looked up as a plain `View`, so it accepts any widget class with this id.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast assumes the bound root is a `RelativeLayout` and throws `ClassCastException`
      // otherwise.
      return new ActivityOutstandingHomeBinding((RelativeLayout) rootView, listOutstandingHome,
          llListHeader, rLMainBox, rlListFooter, txtNoData, txtTotal, view1);
    }
    // For example, a layout lacking `txtTotal` yields "Missing required view with ID: " followed
    // by the full resource name of `R.id.txtTotal`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
