/*
 * Binds the outstanding layout to nine typed view fields. `inflate` creates the tree from
 * `R.layout.activity_outstanding` and passes its root to `bind`, which looks up each required id
 * in turn and builds the instance through the private constructor. Both `inflate` paths finish in
 * `bind`, so an instance exists only when every view was found. The root must be a
 * `RelativeLayout`, and a missing view ends binding with a `NullPointerException` carrying that
 * view's resource name.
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
 * A view binding class for the layout activity_outstanding.xml
 * 
 * The forms added at the layout are as follows.
 * <ul>
 *     <li>listOutstanding (ListView)</li>
 *     <li>llListHeader (LinearLayout)</li>
 *     <li>rLMainBox (RelativeLayout)</li>
 *     <li>rlListFooter (LinearLayout)</li>
 *     <li>txtNoData (TextView)</li>
 *     <li>txtOutstandingPartyName (TextView)</li>
 *     <li>txtTitleTotal (TextView)</li>
 *     <li>txtTotal (TextView)</li>
 *     <li>view1 (View)</li>
 * </ul>
 */
public final class ActivityOutstandingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, held privately and returned by `getRoot`; it is the view `bind`
   * received, cast to `RelativeLayout`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listOutstanding;

  @NonNull
  public final LinearLayout llListHeader;

  /**
   * Found by a search below the root, so `rLMainBox` is always a different view from `rootView`
   * even though both are `RelativeLayout`s.
   */
  @NonNull
  public final RelativeLayout rLMainBox;

  @NonNull
  public final LinearLayout rlListFooter;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtOutstandingPartyName;

  @NonNull
  public final TextView txtTitleTotal;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final View view1;

  /**
   * Only `bind` calls this private constructor, after checking each argument for null.
   */
  private ActivityOutstandingBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listOutstanding, @NonNull LinearLayout llListHeader,
      @NonNull RelativeLayout rLMainBox, @NonNull LinearLayout rlListFooter,
      @NonNull TextView txtNoData, @NonNull TextView txtOutstandingPartyName,
      @NonNull TextView txtTitleTotal, @NonNull TextView txtTotal, @NonNull View view1) {
    this.rootView = rootView;
    this.listOutstanding = listOutstanding;
    this.llListHeader = llListHeader;
    this.rLMainBox = rLMainBox;
    this.rlListFooter = rlListFooter;
    this.txtNoData = txtNoData;
    this.txtOutstandingPartyName = txtOutstandingPartyName;
    this.txtTitleTotal = txtTitleTotal;
    this.txtTotal = txtTotal;
    this.view1 = view1;
  }

  /**
   * Hands back the stored root unchanged, typed as `RelativeLayout`.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutstandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached, with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * A {@code create and call inflate} variant.
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  public static ActivityOutstandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than `parent`; `parent`
    // only contributes layout parameters here.
    View root = inflater.inflate(R.layout.activity_outstanding, parent, false);
    // Requires a non-null `parent` when true; otherwise `addView` throws `NullPointerException`
    // before binding starts.
    if (attachToParent) {
      parent.addView(root);
    }
    // If `bind` throws, a root attached just above stays inside `parent`.
    return bind(root);
  }

  /**
   * A {@code bind} method to return the object.
   */
  @NonNull
  public static ActivityOutstandingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a `break` it identifies the first view that was not
    // found.
    int id;
    missingId: {
      // Lookup order decides the reported id: with `listOutstanding` and `view1` both absent, the
      // message names `listOutstanding`.
      id = R.id.listOutstanding;
      ListView listOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (listOutstanding == null) {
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

      id = R.id.txtOutstandingPartyName;
      TextView txtOutstandingPartyName = ViewBindings.findChildViewById(rootView, id);
      if (txtOutstandingPartyName == null) {
        break missingId;
      }

      id = R.id.txtTitleTotal;
      TextView txtTitleTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTotal == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.view1;
      // Looked up as a plain `View`, so any widget class under this id passes.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // All nine views were found; casting `rootView` fails with `ClassCastException` when the
      // root is some other view class.
      return new ActivityOutstandingBinding((RelativeLayout) rootView, listOutstanding, llListHeader,
          rLMainBox, rlListFooter, txtNoData, txtOutstandingPartyName, txtTitleTotal, txtTotal,
          view1);
    }
    // Resolves the int id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
