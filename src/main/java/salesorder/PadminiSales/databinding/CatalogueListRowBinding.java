/*
 * Gives typed access to the views of the catalogue_list_row layout: one image view and three text
 * views under a LinearLayout root. Callers either inflate a new row, which then passes through
 * bind, or call bind on a row view they already hold. bind resolves the four children in a fixed
 * order and builds an instance only when none is missing; otherwise it throws with the name of the
 * first missing id.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

public final class CatalogueListRowBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout roots of the other layouts, this root is a LinearLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgViewItem;

  @NonNull
  public final TextView txtViewItemDesc;

  @NonNull
  public final TextView txtViewItemName;

  @NonNull
  public final TextView txtViewItemPrice;

  private CatalogueListRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgViewItem,
      @NonNull TextView txtViewItemDesc, @NonNull TextView txtViewItemName,
      @NonNull TextView txtViewItemPrice) {
    this.rootView = rootView;
    this.imgViewItem = imgViewItem;
    this.txtViewItemDesc = txtViewItemDesc;
    this.txtViewItemName = txtViewItemName;
    this.txtViewItemPrice = txtViewItemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given without attaching, the row gets that parent's layout parameters but
    // is not added to it, leaving attachment to the container's owner.
    View root = inflater.inflate(R.layout.catalogue_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueListRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.imgViewItem;
      // Runs first, so a row lacking both the image and the texts reports imgViewItem.
      ImageView imgViewItem = ViewBindings.findChildViewById(rootView, id);
      if (imgViewItem == null) {
        break missingId;
      }

      id = R.id.txtViewItemDesc;
      TextView txtViewItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemDesc == null) {
        break missingId;
      }

      id = R.id.txtViewItemName;
      TextView txtViewItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemName == null) {
        break missingId;
      }

      id = R.id.txtViewItemPrice;
      TextView txtViewItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtViewItemPrice == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new CatalogueListRowBinding((LinearLayout) rootView, imgViewItem, txtViewItemDesc,
          txtViewItemName, txtViewItemPrice);
    }
    // For example, if only txtViewItemPrice is absent, the first three lookups pass and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
