// Stand-in for the navigation-drawer library's toggle, which no registry serves: appcompat's
// ActionBarDrawerToggle, the toolbar's button that opens and closes the drawer.
package nav.drawer.widget.toggle;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import com.telvonor.bacarat.views.DuoDrawerLayout;

public class DrawerToggle extends ActionBarDrawerToggle {

    public DrawerToggle(Activity activity, DuoDrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawer, toolbar, openRes, closeRes);
    }
}
