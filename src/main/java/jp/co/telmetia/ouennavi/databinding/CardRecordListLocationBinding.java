/*
 * Binds the card_record_list_location layout, whose CardView root contains one required text view
 * for the location name. inflate creates the tree and delegates to bind, which resolves that
 * single child and reuses the root as recordListHeader, so recordListHeader and getRoot return the
 * same object.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class CardRecordListLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final CardView recordListHeader;

  private CardRecordListLocationBinding(@NonNull CardView rootView,
      @NonNull TextView locationName, @NonNull CardView recordListHeader) {
    this.rootView = rootView;
    this.locationName = locationName;
    this.recordListHeader = recordListHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecordListLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecordListLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflation from attaching; a non-null parent still provides layout
    // params, and the manual addView below requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_record_list_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecordListLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      CardView recordListHeader = (CardView) rootView;

      return new CardRecordListLocationBinding((CardView) rootView, locationName, recordListHeader);
    }
    // getResourceName yields the full package:type/entry form of the id that was last assigned,
    // which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
