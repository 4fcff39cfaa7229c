// Stand-in for the design library's NavigationView: a frame holding the drawer's own item views.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {

    /**
     * Unlike the design library, builds no menu or header from attrs.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
