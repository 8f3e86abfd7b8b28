/*
 * Drives MainActivity's bottom tab bar under Robolectric and checks which fragment is visible
 * after each tap, looking fragments up by the tags the activity gives its tab screens. A session
 * from signIn must exist before the activity is built. Each click is followed by idle() so the
 * queued fragment transaction runs before the fragment manager is asked. The second test checks
 * that several header image buttons sit beside a visible, non-clickable TextView holding the
 * expected word, including the one in a chat screen opened through ChatTest.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.fragment.AddressFragment;
import com.torsanor.oa.fragment.ChatFragment;
import com.torsanor.oa.fragment.HomeFragment;
import com.torsanor.oa.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainActivity opens on the Home tab and each tab opens its screen; its image buttons carry a word. */
public class MainTabsTest extends AppTestBase {

    /**
     * Returns the fragment only when it is both registered under the tag and visible, so a hidden
     * but attached tab screen gives null and fails the instanceof check just as a missing one
     * does.
     */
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
        // Switching tabs hides the previous screen instead of removing it: the home fragment is
        // still found by its tag and is only no longer visible. If it were removed, this lookup
        // would return null and the call would throw.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tag_home").isVisible());

        activity.findViewById(R.id.ll_main_tab_3).performClick();
        idle();
        assertTrue(shown(activity, "tag_address") instanceof AddressFragment);

        activity.findViewById(R.id.ll_main_tab_4).performClick();
        idle();
        assertTrue(shown(activity, "tag_me") instanceof MeFragment);

        // Going back to the first tab must show the same tagged fragment again, so a hidden tab
        // can be re-shown.
        activity.findViewById(R.id.ll_main_tab_1).performClick();
        idle();
        assertTrue(shown(activity, "tag_home") instanceof HomeFragment);
    }

    /** A shown TextView reading word, not clickable itself, shares button's parent. */
    private static boolean labelled(View button, String word) {
        // Only direct siblings are searched, so a label nested one level deeper does not count. A
        // button whose parent is not a ViewGroup makes this cast throw.
        ViewGroup parent = (ViewGroup) button.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Requiring a shown, non-clickable label leaves out hidden views and other buttons
            // that happen to read the same word.
            if (child != button && child instanceof TextView && child.isShown()
                    && !child.isClickable() && word.equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void placeholderImageButtonsCarryAWord() {
        // Reuses the Messages setup so the IM store is reset and the IM login exists, which the
        // chat screen opened at the end relies on.
        new MessagesTest().signInAsLina();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(labelled(activity.findViewById(R.id.iv_scan), "扫一扫"));
        activity.findViewById(R.id.ll_main_tab_2).performClick();
        idle();
        assertTrue(labelled(activity.findViewById(R.id.iv_more), "发起"));
        activity.findViewById(R.id.ll_main_tab_4).performClick();
        idle();
        assertTrue(labelled(activity.findViewById(R.id.iv_data), "编辑"));
        assertTrue(labelled(ChatTest.open("oa19", "张伟", 0).findViewById(R.id.iv_more), "更多"));
    }
}
