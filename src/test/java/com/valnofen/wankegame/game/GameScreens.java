package com.valnofen.wankegame.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ScreenTestBase;

/** Opens the game, search and H5 pages through the app's own jumps against the server stand-in. */
public abstract class GameScreens extends ScreenTestBase {

    /** Builds the page that from started, which must be a cls, and waits for its requests. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = next(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return cls.cast(start(i));
    }

    protected static String shown(Activity a) {
        return PortalTestSupport.shownText(a.getWindow().getDecorView());
    }

    /** Shows page i of a's tab pager and returns its view once its list has come. */
    protected static View tabView(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** What page i of a's tab pager shows. */
    protected static String tab(Activity a, int i) {
        return PortalTestSupport.shownText(tabView(a, i));
    }
}
