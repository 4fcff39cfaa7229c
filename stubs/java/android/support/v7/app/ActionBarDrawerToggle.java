// Stand-in for the support library's ActionBarDrawerToggle: the app only declares a field of this type.
package android.support.v7.app;

public class ActionBarDrawerToggle {
}
