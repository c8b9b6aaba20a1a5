/*
 * Gives typed access to the views of the catalogue_item_dialog layout: one button, one image view
 * and four text views under a RelativeLayout root. The inflate methods produce the tree and hand
 * its root to bind, which finds the six children by id in a fixed order and fails on the first one
 * that is absent. The private constructor is reached only after every lookup has returned a view,
 * so the public fields are always set on an instance.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

public final class CatalogueItemDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonItemPlaceOrderDialog;

  /**
   * Declared as ImageView, so the view with this id must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView imdViewItemDialog;

  @NonNull
  public final TextView txtViewItemDescDialog;

  @NonNull
  public final TextView txtViewItemGroupDialog;

  @NonNull
  public final TextView txtViewItemNameDialog;

  @NonNull
  public final TextView txtViewItemPriceDialog;

  private CatalogueItemDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonItemPlaceOrderDialog, @NonNull ImageView imdViewItemDialog,
      @NonNull TextView txtViewItemDescDialog, @NonNull TextView txtViewItemGroupDialog,
      @NonNull TextView txtViewItemNameDialog, @NonNull TextView txtViewItemPriceDialog) {
    this.rootView = rootView;
    this.buttonItemPlaceOrderDialog = buttonItemPlaceOrderDialog;
    this.imdViewItemDialog = imdViewItemDialog;
    this.txtViewItemDescDialog = txtViewItemDescDialog;
    this.txtViewItemGroupDialog = txtViewItemGroupDialog;
    this.txtViewItemNameDialog = txtViewItemNameDialog;
    this.txtViewItemPriceDialog = txtViewItemPriceDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout parameters; a caller
    // that shows it inside a dialog supplies the container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because false is passed regardless of attachToParent; the addView
    // below performs the attach only when the caller asks for it.
    View root = inflater.inflate(R.layout.catalogue_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueItemDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // The button is resolved first and the price text view last, so a layout missing both reports
    // buttonItemPlaceOrderDialog.
    missingId: {
      id = R.id.buttonItemPlaceOrderDialog;
      Button buttonItemPlaceOrderDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemPlaceOrderDialog == null) {
        break missingId;
      }

      id = R.id.imdViewItemDialog;
      // The generic lookup result is cast to ImageView on assignment, so a wrong view type with
      // this id fails with ClassCastException rather than a null.
      ImageView imdViewItemDialog = ViewBindings.findChildViewById(rootView, id);
      if (imdViewItemDialog == null) {
        break missingId;
      }

      id = R.id.txtViewItemDescDialog;
      TextView txtViewItemDescDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemDescDialog == null) {
        break missingId;
      }

      id = R.id.txtViewItemGroupDialog;
      TextView txtViewItemGroupDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemGroupDialog == null) {
        break missingId;
      }

      id = R.id.txtViewItemNameDialog;
      TextView txtViewItemNameDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemNameDialog == null) {
        break missingId;
      }

      id = R.id.txtViewItemPriceDialog;
      TextView txtViewItemPriceDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemPriceDialog == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree whose top view is another type throws
      // ClassCastException here.
      return new CatalogueItemDialogBinding((RelativeLayout) rootView, buttonItemPlaceOrderDialog,
          imdViewItemDialog, txtViewItemDescDialog, txtViewItemGroupDialog, txtViewItemNameDialog,
          txtViewItemPriceDialog);
    }
    // id keeps the id of the failing lookup, so the message names exactly that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
