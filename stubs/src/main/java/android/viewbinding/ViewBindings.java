/*
 * Stand-in for the view-binding runtime (android.viewbinding.ViewBindings), which no registry
 * here serves: the one lookup that the app's binding classes call.
 */
package android.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks rootView's direct children in order and returns the first view found in any child's
 * subtree.
 */
public class ViewBindings {

    /**
     * Finds the view with the id among rootView's descendants, not rootView itself; null when
     * there is none.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
