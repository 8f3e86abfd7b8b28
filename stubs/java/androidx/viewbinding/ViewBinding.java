package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding (not served here): the type that PermissionX's
 * generated layout bindings implement.
 */
public interface ViewBinding {
    View getRoot();
}
