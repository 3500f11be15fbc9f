/*
 * Exercises shared UI pieces on a ContactUSActivity built fresh before each test: the slideshow
 * pager adapter's tap callback, the product popup menu, fragment switching with a back stack, and
 * the alert dialog's title fallback and confirm button. Tests that add pages or change fragments
 * idle the main looper before checking, because those changes run as queued main-thread messages
 * rather than at once.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldatia.damon.activity.ContactUSActivity;
import com.veldatia.damon.adapter.UISlideshowViewPagerAdapter;
import com.veldatia.damon.dialog.UIAlertDialog;
import com.veldatia.damon.dialog.UIProductPopupMenu;
import com.veldatia.damon.fragment.UIBaseFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Shared UI parts used on a host screen. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    private ContactUSActivity host;

    @Before
    public void host() {
        // A fresh host per test keeps content views and fragments added by one test out of the
        // next.
        host = Robolectric.buildActivity(ContactUSActivity.class).setup().get();
    }

    @Test
    public void slideshowPagesReportTappedPosition() {
        String image = "drawable://" + R.drawable.default_image_720x360;
        // A one-element array lets the lambda record the tapped position; -1 means no tap yet.
        int[] tapped = {-1};
        ViewPager pager = new ViewPager(host);
        host.addContentView(pager, new ViewGroup.LayoutParams(400, 200));
        pager.setAdapter(new UISlideshowViewPagerAdapter(host, Arrays.asList(image, image, image),
                (v, position) -> tapped[0] = position));
        // Idling lets the pager lay out and create its pages. With three items and ViewPager's
        // default off-screen limit of one, only pages 0 and 1 exist, hence the child count of 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getChildCount());
        pager.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void productPopupMenuShowsOnAnchor() {
        UIProductPopupMenu menu = new UIProductPopupMenu(host, host.findViewById(android.R.id.content));
        menu.show();
        assertSame(menu, ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(shadowOf(menu).isShowing());
    }

    @Test
    public void fragmentsChangeIntoContentAndPopBack() {
        FrameLayout content = new FrameLayout(host);
        // The container gets R.id.fl_content, the id the host's fragment methods must place
        // fragments into, since the test then finds the fragment's view as its first child.
        content.setId(R.id.fl_content);
        host.addContentView(content, new ViewGroup.LayoutParams(400, 400));
        Page first = new Page();
        Page second = new Page();

        // initFragment shows the first fragment without adding a back stack entry, so the stack is
        // still empty afterwards.
        host.initFragment(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(host, first.host());
        assertSame(first.getView(), content.getChildAt(0));
        assertTrue(host.fragmentStackEmpty());

        // changeFragment replaces the shown fragment and records a back stack entry; backFragment
        // pops it, restoring the first fragment and emptying the stack again.
        host.changeFragment(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isAdded());
        assertFalse(first.isAdded());
        assertFalse(host.fragmentStackEmpty());

        host.backFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());
        assertFalse(second.isAdded());
        assertTrue(host.fragmentStackEmpty());
    }

    @Test
    public void alertDialogTitleFallsBackAndConfirmCallsListener() {
        boolean[] confirmed = {false};
        UIAlertDialog dialog = new UIAlertDialog(host);
        TextView title = dialog.findViewById(R.id.tv_title);
        dialog.setTitle("删除");
        assertEquals("删除", title.getText().toString());
        // An empty title falls back to the default prompt text instead of leaving the title blank.
        dialog.setTitle("");
        assertEquals("提示", title.getText().toString());

        // The listener records whether the dialog was still showing when it ran, proving it fires
        // before the confirm button dismisses the dialog.
        dialog.setConformListener(() -> confirmed[0] = dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * A minimal fragment: onCreateViewSafe returns a bare TextView, and host() exposes the base
     * class's mActivity field so the test can check which activity it was attached to.
     */
    public static class Page extends UIBaseFragment {
        @Override
        public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getContext());
        }

        ContactUSActivity host() {
            return (ContactUSActivity) mActivity;
        }
    }
}
