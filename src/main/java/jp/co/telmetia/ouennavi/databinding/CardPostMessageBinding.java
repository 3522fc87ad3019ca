/*
 * Binds the post-message card, a CardView root with one message TextView, to typed fields. The
 * inflate overloads build the card and call bind, which finds message_text or throws a
 * NullPointerException naming it.
 */
package jp.co.telmetia.ouennavi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.telmetia.ouennavi.R;

public final class CardPostMessageBinding implements ViewBinding {
    private final CardView rootView;

    public final TextView messageText;

    /**
     * Refers to the same CardView as rootView. It is a second name for the root, not a child view.
     */
    public final CardView startPostMessageActivity;

    private CardPostMessageBinding(CardView rootView, TextView messageText,
            CardView startPostMessageActivity) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.startPostMessageActivity = startPostMessageActivity;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardPostMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardPostMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the card root that bind casts.
        View root = inflater.inflate(R.layout.card_post_message, parent, false);
        // parent must be non-null if attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardPostMessageBinding bind(View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // The resource id is message_text while the field is messageText, so the two must stay
            // in step with the layout.
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // Taken from the root by a cast, with no id lookup.
            CardView startPostMessageActivity = (CardView) rootView;

            return new CardPostMessageBinding((CardView) rootView, messageText,
                    startPostMessageActivity);
        }
        // Only a missing message_text can reach this line, so that is the only name the message
        // can carry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
