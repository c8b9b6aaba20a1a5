/*
 * Gives typed access to the views of the activity_saved_order_summary layout: a button, a list,
 * four layout containers, eleven text views and one plain view. inflate produces the view tree and
 * hands its root to bind. bind looks up each child by id in a fixed order and gives up at the
 * first one it cannot find. Only when all nineteen lookups succeed does it call the private
 * constructor, so a caller never sees an instance with a missing view. A layout change that
 * renames, removes or retypes any of these ids makes bind throw.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

public final class ActivitySavedOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnModifyOrder;

  @NonNull
  public final ListView listSavedOrderItems;

  @NonNull
  public final LinearLayout llListHeader;

  /**
   * Declared as RelativeLayout, so the view that carries this id must be a RelativeLayout or a
   * subclass.
   */
  @NonNull
  public final RelativeLayout llListProducts;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final RelativeLayout rlListFooter;

  @NonNull
  public final TextView txtActTotal;

  @NonNull
  public final TextView txtDiscPerc;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtMode;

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

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View view1;

  /**
   * Only bind calls this constructor, and it does so only after every argument has been checked
   * for null.
   */
  private ActivitySavedOrderSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnModifyOrder, @NonNull ListView listSavedOrderItems,
      @NonNull LinearLayout llListHeader, @NonNull RelativeLayout llListProducts,
      @NonNull LinearLayout llMode, @NonNull RelativeLayout rlListFooter,
      @NonNull TextView txtActTotal, @NonNull TextView txtDiscPerc, @NonNull TextView txtDiscount,
      @NonNull TextView txtMode, @NonNull TextView txtNoData, @NonNull TextView txtPartyName,
      @NonNull TextView txtTitleDisc, @NonNull TextView txtTitleTotal,
      @NonNull TextView txtTitleVAT, @NonNull TextView txtTotal, @NonNull TextView txtVAT,
      @NonNull View view1) {
    this.rootView = rootView;
    this.btnModifyOrder = btnModifyOrder;
    this.listSavedOrderItems = listSavedOrderItems;
    this.llListHeader = llListHeader;
    this.llListProducts = llListProducts;
    this.llMode = llMode;
    this.rlListFooter = rlListFooter;
    this.txtActTotal = txtActTotal;
    this.txtDiscPerc = txtDiscPerc;
    this.txtDiscount = txtDiscount;
    this.txtMode = txtMode;
    this.txtNoData = txtNoData;
    this.txtPartyName = txtPartyName;
    this.txtTitleDisc = txtTitleDisc;
    this.txtTitleTotal = txtTitleTotal;
    this.txtTitleVAT = txtTitleVAT;
    this.txtTotal = txtTotal;
    this.txtVAT = txtVAT;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the root's layout parameters stay unset until
    // someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only sets layout parameters;
    // attaching happens in the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_saved_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedOrderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // The lookups run in the same order as the fields are declared, so if several views are
    // missing, only the earliest in that order is reported.
    missingId: {
      id = R.id.btnModifyOrder;
      Button btnModifyOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyOrder == null) {
        break missingId;
      }

      id = R.id.listSavedOrderItems;
      ListView listSavedOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (listSavedOrderItems == null) {
        break missingId;
      }

      id = R.id.llListHeader;
      LinearLayout llListHeader = ViewBindings.findChildViewById(rootView, id);
      if (llListHeader == null) {
        break missingId;
      }

      id = R.id.llListProducts;
      // The result is assigned to a RelativeLayout variable, so a view of another type with this
      // id throws ClassCastException here rather than yielding null.
      RelativeLayout llListProducts = ViewBindings.findChildViewById(rootView, id);
      if (llListProducts == null) {
        break missingId;
      }

      id = R.id.llMode;
      // Like llListHeader, this is declared as LinearLayout, so the view with this id must be a
      // LinearLayout.
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.rlListFooter;
      RelativeLayout rlListFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlListFooter == null) {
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

      id = R.id.txtMode;
      TextView txtMode = ViewBindings.findChildViewById(rootView, id);
      if (txtMode == null) {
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

      id = R.id.view1;
      // Accepts any View subclass, so this lookup can fail only on absence and never on the view's
      // type.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; a layout whose top view is another type throws
      // ClassCastException at this cast.
      return new ActivitySavedOrderSummaryBinding((RelativeLayout) rootView, btnModifyOrder,
          listSavedOrderItems, llListHeader, llListProducts, llMode, rlListFooter, txtActTotal,
          txtDiscPerc, txtDiscount, txtMode, txtNoData, txtPartyName, txtTitleDisc, txtTitleTotal,
          txtTitleVAT, txtTotal, txtVAT, view1);
    }
    // Reached only through one of the breaks, with id naming the failed lookup; if txtVAT is
    // absent, for example, the exception reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
