package com.torsanor.oa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.fragment.AddressFragment;
import com.torsanor.oa.fragment.ChatFragment;
import com.torsanor.oa.fragment.HomeFragment;
import com.torsanor.oa.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainActivity opens on the Home tab and each tab opens its screen. */
public class MainTabsTest extends AppTestBase {

    private static Fragment shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void eachTabOpensItsScreen() {
        signIn("lina");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(activity, "tag_home") instanceof HomeFragment);

        activity.findViewById(R.id.ll_main_tab_2).performClick();
        idle();
        assertTrue(shown(activity, "tag_chat") instanceof ChatFragment);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tag_home").isVisible());

        activity.findViewById(R.id.ll_main_tab_3).performClick();
        idle();
        assertTrue(shown(activity, "tag_address") instanceof AddressFragment);

        activity.findViewById(R.id.ll_main_tab_4).performClick();
        idle();
        assertTrue(shown(activity, "tag_me") instanceof MeFragment);

        activity.findViewById(R.id.ll_main_tab_1).performClick();
        idle();
        assertTrue(shown(activity, "tag_home") instanceof HomeFragment);
    }
}
