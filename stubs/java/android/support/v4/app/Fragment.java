// Stand-in for the support library's Fragment: Glide 3.7.0 only needs the class to exist.
package android.support.v4.app;

/**
 * Empty, unlike the library's Fragment with its lifecycle.
 */
public class Fragment {
}
