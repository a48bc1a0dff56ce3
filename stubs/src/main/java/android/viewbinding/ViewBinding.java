/*
 * Stand-in for the view-binding runtime (android.viewbinding.ViewBinding), which no registry
 * here serves: the one member that the app's binding classes implement.
 */
package android.viewbinding;

import android.view.View;

/**
 * Returns the root view that a generated binding wraps.
 */
public interface ViewBinding {
    View getRoot();
}
