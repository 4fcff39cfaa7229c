// Stand-in for the support library's FragmentActivity: Glide 3.7.0 only needs the class to exist.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity; the library's class manages fragments.
 */
public class FragmentActivity extends Activity {
}
