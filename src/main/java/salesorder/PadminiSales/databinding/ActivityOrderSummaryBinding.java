/*
 * Ties the order-summary layout to typed view references. `inflate` builds the view tree from
 * `R.layout.activity_order_summary`, and `bind` looks up its seventeen required ids one by one,
 * then hands every view to the private constructor. The resulting object holds the
 * `RelativeLayout` root plus a final field per view, so callers reach widgets through fields
 * instead of repeated lookups. Both `inflate` overloads end in `bind`, and the constructor is
 * private, so every instance passes the same checks. A missing id stops binding with a
 * `NullPointerException` naming that id, and a root that is not a `RelativeLayout` fails at the
 * cast.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * A view binding class for the layout activity_order_summary.xml
 * 
 * The forms added at the layout are as follows.
 * <ul>
 *     <li>btnSaveOrder (Button)</li>
 *     <li>listSelectedProducts (ListView)</li>
 *     <li>llListHeader (LinearLayout)</li>
 *     <li>llListProducts (RelativeLayout)</li>
 *     <li>rlListFooter (RelativeLayout)</li>
 *     <li>spinnerMode (Spinner)</li>
 *     <li>txtActTotal (TextView)</li>
 *     <li>txtDiscPerc (TextView)</li>
 *     <li>txtDiscount (TextView)</li>
 *     <li>txtNoData (TextView)</li>
 *     <li>txtPartyName (TextView)</li>
 *     <li>txtTitleDisc (TextView)</li>
 *     <li>txtTitleTotal (TextView)</li>
 *     <li>txtTitleVAT (TextView)</li>
 *     <li>txtTotal (TextView)</li>
 *     <li>txtVAT (TextView)</li>
 *     <li>view1 (View)</li>
 * </ul>
 */
public final class ActivityOrderSummaryBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, kept private and exposed only through `getRoot`; `bind` casts
   * the root it receives to `RelativeLayout` before it lands here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so a binding keeps pointing
   * at the same widgets for its whole life; a new view tree needs a new instance from `bind`.
   */
  @NonNull
  public final Button btnSaveOrder;

  @NonNull
  public final ListView listSelectedProducts;

  @NonNull
  public final LinearLayout llListHeader;

  @NonNull
  public final RelativeLayout llListProducts;

  @NonNull
  public final RelativeLayout rlListFooter;

  @NonNull
  public final Spinner spinnerMode;

  @NonNull
  public final TextView txtActTotal;

  @NonNull
  public final TextView txtDiscPerc;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtPartyName;

  @NonNull
  public final TextView txtTitleDisc;

  @NonNull
  public final TextView txtTitleTotal;

  @NonNull
  public final TextView txtTitleVAT;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtVAT;

  @NonNull
  public final View view1;

  /**
   * Private, so `bind` is the only way to get an instance, and `bind` has already checked every
   * argument for null; the constructor only stores references and does not touch the views.
   */
  private ActivityOrderSummaryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSaveOrder,
      @NonNull ListView listSelectedProducts, @NonNull LinearLayout llListHeader,
      @NonNull RelativeLayout llListProducts, @NonNull RelativeLayout rlListFooter,
      @NonNull Spinner spinnerMode, @NonNull TextView txtActTotal, @NonNull TextView txtDiscPerc,
      @NonNull TextView txtDiscount, @NonNull TextView txtNoData, @NonNull TextView txtPartyName,
      @NonNull TextView txtTitleDisc, @NonNull TextView txtTitleTotal, @NonNull TextView txtTitleVAT,
      @NonNull TextView txtTotal, @NonNull TextView txtVAT, @NonNull View view1) {
    this.rootView = rootView;
    this.btnSaveOrder = btnSaveOrder;
    this.listSelectedProducts = listSelectedProducts;
    this.llListHeader = llListHeader;
    this.llListProducts = llListProducts;
    this.rlListFooter = rlListFooter;
    this.spinnerMode = spinnerMode;
    this.txtActTotal = txtActTotal;
    this.txtDiscPerc = txtDiscPerc;
    this.txtDiscount = txtDiscount;
    this.txtNoData = txtNoData;
    this.txtPartyName = txtPartyName;
    this.txtTitleDisc = txtTitleDisc;
    this.txtTitleTotal = txtTitleTotal;
    this.txtTitleVAT = txtTitleVAT;
    this.txtTotal = txtTotal;
    this.txtVAT = txtVAT;
    this.view1 = view1;
  }

  /**
   * Returns the same `RelativeLayout` that was given to `bind` or produced by `inflate`, which is
   * the view the caller places on screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: with no parent the root gets no layout parameters from a
   * container and stays unattached until the caller adds it.
   */
  @NonNull
  public static ActivityOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A {@code create and call inflate} variant.
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  public static ActivityOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is fixed at false, so the call returns the layout's own root rather than
    // `parent`; `parent`, when given, only supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_order_summary, parent, false);
    // With `attachToParent` true, `parent` must not be null, otherwise `addView` throws
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the root has already been added to
    // `parent` when the exception is thrown.
    return bind(root);
  }

  /**
   * A {@code bind} method to return the object.
   */
  @NonNull
  public static ActivityOrderSummaryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup it names the view the error
    // message must report.
    int id;
    // Each `break` leaves this labelled block early; the block's normal end is the `return`, so
    // the code after the block runs only when a view was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both `btnSaveOrder` and
      // `txtVAT` are absent, only `btnSaveOrder` is reported.
      id = R.id.btnSaveOrder;
      // `findChildViewById` searches below the root, not the root itself, and returns null when
      // the id is absent or the root is not a `ViewGroup`.
      Button btnSaveOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOrder == null) {
        break missingId;
      }

      id = R.id.listSelectedProducts;
      ListView listSelectedProducts = ViewBindings.findChildViewById(rootView, id);
      if (listSelectedProducts == null) {
        break missingId;
      }

      id = R.id.llListHeader;
      LinearLayout llListHeader = ViewBindings.findChildViewById(rootView, id);
      if (llListHeader == null) {
        break missingId;
      }

      id = R.id.llListProducts;
      RelativeLayout llListProducts = ViewBindings.findChildViewById(rootView, id);
      if (llListProducts == null) {
        break missingId;
      }

      id = R.id.rlListFooter;
      RelativeLayout rlListFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlListFooter == null) {
        break missingId;
      }

      id = R.id.spinnerMode;
      Spinner spinnerMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMode == null) {
        break missingId;
      }

      id = R.id.txtActTotal;
      TextView txtActTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtActTotal == null) {
        break missingId;
      }

      id = R.id.txtDiscPerc;
      TextView txtDiscPerc = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscPerc == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtPartyName;
      TextView txtPartyName = ViewBindings.findChildViewById(rootView, id);
      if (txtPartyName == null) {
        break missingId;
      }

      id = R.id.txtTitleDisc;
      TextView txtTitleDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDisc == null) {
        break missingId;
      }

      id = R.id.txtTitleTotal;
      TextView txtTitleTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTotal == null) {
        break missingId;
      }

      id = R.id.txtTitleVAT;
      TextView txtTitleVAT = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleVAT == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtVAT;
      TextView txtVAT = ViewBindings.findChildViewById(rootView, id);
      if (txtVAT == null) {
        break missingId;
      }

      // `view1` is looked up as a plain `View`, so any widget class under this id is accepted; for
      // the typed lookups above, a view of another class would fail with `ClassCastException`
      // instead of the missing-view error.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws `ClassCastException` if
      // the bound root is not a `RelativeLayout`.
      return new ActivityOrderSummaryBinding((RelativeLayout) rootView, btnSaveOrder,
          listSelectedProducts, llListHeader, llListProducts, rlListFooter, spinnerMode,
          txtActTotal, txtDiscPerc, txtDiscount, txtNoData, txtPartyName, txtTitleDisc,
          txtTitleTotal, txtTitleVAT, txtTotal, txtVAT, view1);
    }
    // `getResourceName` turns the int id into its package:type/entry name, so a missing `txtVAT`
    // gives a message ending in the full name of `R.id.txtVAT`.
    String missingId = rootView.getResources().getResourceName(id);
    // `bind` either returns a fully filled binding or throws here and never returns null, so
    // callers can use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
