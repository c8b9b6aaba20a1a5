/*
 * Binds the route layout. `inflate` creates `R.layout.activity_route`, and `bind` finds two
 * `ImageButton`s, the `ListView` and two `TextView`s under the `LinearLayout` root before the
 * private constructor stores them. Lookups run in a fixed order, and the first one that returns
 * null ends binding with a `NullPointerException` naming that id.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salesorder.PadminiSales.R;

/**
 * A view binding class for the layout activity_route.xml
 * 
 * The forms added at the layout are as follows.
 * <ul>
 *     <li>imgBtnBack (ImageButton)</li>
 *     <li>imgBtnForward (ImageButton)</li>
 *     <li>listRoute (ListView)</li>
 *     <li>txtDate (TextView)</li>
 *     <li>txtNoData (TextView)</li>
 * </ul>
 */
public final class ActivityRouteBinding implements ViewBinding {
  /**
   * Private root, typed `LinearLayout` to match the cast in `bind` and the return type of
   * `getRoot`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgBtnBack;

  @NonNull
  public final ImageButton imgBtnForward;

  @NonNull
  public final ListView listRoute;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNoData;

  /**
   * Private; `bind` is its only caller and passes views already checked for null.
   */
  private ActivityRouteBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imgBtnBack,
      @NonNull ImageButton imgBtnForward, @NonNull ListView listRoute, @NonNull TextView txtDate,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.imgBtnBack = imgBtnBack;
    this.imgBtnForward = imgBtnForward;
    this.listRoute = listRoute;
    this.txtDate = txtDate;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * A {@code create and call inflate} variant.
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the result; `parent` only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_route, parent, false);
    // A true flag with a null `parent` throws `NullPointerException` at `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A {@code bind} method to return the object.
   */
  @NonNull
  public static ActivityRouteBinding bind(@NonNull View rootView) {
    // Last id looked up, which names the missing view when a lookup fails.
    int id;
    missingId: {
      // With `imgBtnBack` and `txtDate` both absent, the error names `imgBtnBack`, since it is
      // checked first.
      id = R.id.imgBtnBack;
      ImageButton imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.imgBtnForward;
      ImageButton imgBtnForward = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnForward == null) {
        break missingId;
      }

      id = R.id.listRoute;
      ListView listRoute = ViewBindings.findChildViewById(rootView, id);
      if (listRoute == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast fails with `ClassCastException` for a
      // root that is not a `LinearLayout`.
      return new ActivityRouteBinding((LinearLayout) rootView, imgBtnBack, imgBtnForward, listRoute,
          txtDate, txtNoData);
    }
    // Resolves the int id to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
