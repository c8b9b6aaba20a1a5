/*
 * Binds the price list layout. `inflate` creates `R.layout.activity_price_list`, and `bind`
 * resolves the `ListView`, the `Spinner` and three `TextView`s under the `RelativeLayout` root,
 * then hands them to the private constructor. Every instance therefore has all five views set; the
 * first one not found ends binding with a `NullPointerException` carrying its resource name.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A view binding class for the layout activity_price_list.xml
 * 
 * The forms added at the layout are as follows.
 * <ul>
 *     <li>priceList (ListView)</li>
 *     <li>spinnerGroup (Spinner)</li>
 *     <li>txtLastSyncTime (TextView)</li>
 *     <li>txtNoData (TextView)</li>
 *     <li>txtPriceListRemarks (TextView)</li>
 * </ul>
 */
public final class ActivityPriceListBinding implements ViewBinding {
  /**
   * Private root, returned by `getRoot` and cast to `RelativeLayout` in `bind`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView priceList;

  @NonNull
  public final Spinner spinnerGroup;

  @NonNull
  public final TextView txtLastSyncTime;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtPriceListRemarks;

  /**
   * Private and reached only from `bind`, which guarantees non-null arguments.
   */
  private ActivityPriceListBinding(@NonNull RelativeLayout rootView, @NonNull ListView priceList,
      @NonNull Spinner spinnerGroup, @NonNull TextView txtLastSyncTime,
      @NonNull TextView txtNoData, @NonNull TextView txtPriceListRemarks) {
    this.rootView = rootView;
    this.priceList = priceList;
    this.spinnerGroup = spinnerGroup;
    this.txtLastSyncTime = txtLastSyncTime;
    this.txtNoData = txtNoData;
    this.txtPriceListRemarks = txtPriceListRemarks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no container layout parameters, nothing attached.
    return inflate(inflater, null, false);
  }

  /**
   * A {@code create and call inflate} variant.
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  public static ActivityPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is false, so the layout root comes back instead of `parent`.
    View root = inflater.inflate(R.layout.activity_price_list, parent, false);
    // When true, `parent` must be non-null or `addView` throws `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A {@code bind} method to return the object.
   */
  @NonNull
  public static ActivityPriceListBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the failure path can name it.
    int id;
    missingId: {
      // Order matters for reporting: if `priceList` and `txtNoData` are both absent, the error
      // names `priceList`.
      id = R.id.priceList;
      ListView priceList = ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }

      id = R.id.spinnerGroup;
      Spinner spinnerGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGroup == null) {
        break missingId;
      }

      id = R.id.txtLastSyncTime;
      TextView txtLastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSyncTime == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtPriceListRemarks;
      TextView txtPriceListRemarks = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceListRemarks == null) {
        break missingId;
      }

      // All five views found; the cast throws `ClassCastException` for a root that is not a
      // `RelativeLayout`.
      return new ActivityPriceListBinding((RelativeLayout) rootView, priceList, spinnerGroup,
          txtLastSyncTime, txtNoData, txtPriceListRemarks);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
