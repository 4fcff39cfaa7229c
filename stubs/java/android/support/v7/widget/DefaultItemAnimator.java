// Stand-in for the support library's DefaultItemAnimator, RecyclerView's default animator.
package android.support.v7.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
