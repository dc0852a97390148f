/*
 * Stand-in for androidx.viewbinding's ViewBinding (Google's repository can't be reached here): a
 * binding's root view.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
