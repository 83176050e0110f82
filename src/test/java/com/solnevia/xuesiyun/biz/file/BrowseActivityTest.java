/*
 * Checks the page browser for a document. open signs in and starts BrowseActivity with three page
 * images, a file title, id 7 and a type: type 1 lets the done button rename the file, and type 2
 * is used for picking a page. Picks are observed by registering the test on the default EventBus
 * around the done tap, so onPicked stores the posted DoodlePreViewEvent's position in picked. The
 * share-owner tests first give BoardManagerControl a meeting marked share_owner.
 */
package com.solnevia.xuesiyun.biz.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.bean.DetailRequestBean;
import com.solnevia.xuesiyun.bean.RoomDetailBean;
import com.solnevia.xuesiyun.biz.doodle.utils.BoardManagerControl;
import com.solnevia.xuesiyun.biz.file.ui.activity.BrowseActivity;
import com.solnevia.xuesiyun.event.DoodlePreViewEvent;
import com.solnevia.xuesiyun.imageselector.widget.CustomViewPager;
import com.solnevia.xuesiyun.utils.EditextDialog;
import com.solnevia.xuesiyun.utils.GsonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowseActivityTest extends AppTest {
    /**
     * Stays null unless a DoodlePreViewEvent arrives while the test is registered.
     */
    public Integer picked;

    private BrowseActivity open(int type) throws Exception {
        signIn("13800000001");
        ArrayList<DetailRequestBean.ImagesBean> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DetailRequestBean.ImagesBean page = new DetailRequestBean.ImagesBean();
            // The page URLs name files that do not exist; the tests need only the rows, not the
            // images.
            page.setFile_url("file:///nonexistent/page" + i + ".png");
            pages.add(page);
        }
        Intent intent = new Intent(app, BrowseActivity.class).putParcelableArrayListExtra("list", pages)
                .putExtra("title", "第三章 函数.pdf").putExtra("id", 7L).putExtra("type", type);
        BrowseActivity screen = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void tap(BrowseActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openPage(BrowseActivity screen, int page) {
        RecyclerView list = screen.findViewById(R.id.rvBrImageList);
        list.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.iv_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The rename dialog opens with the title minus its extension. The new base name is entered and
     * confirmed with the positive button.
     */
    private EditextDialog rename(BrowseActivity screen, String name) {
        tap(screen, R.id.done);
        EditextDialog dialog = (EditextDialog) ShadowDialog.getLatestDialog();
        assertEquals("第三章 函数", dialog.editText.getText().toString());
        dialog.editText.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void renamesTheFileKeepingItsExtension() throws Exception {
        BrowseActivity screen = open(1);
        rename(screen, "第四章");
        await(() -> "重命名成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The base name plus the kept .pdf gives the new title, and the server's file 7 holds the
        // same name.
        assertEquals("第四章.pdf", screen.getSupportActionBar().getTitle());
        assertEquals("第四章.pdf", server.files.get(7L).getString("name"));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        BrowseActivity screen = open(1);
        rename(screen, "");
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("第三章 函数.pdf", server.files.get(7L).getString("name"));
    }

    @Subscribe
    public void onPicked(DoodlePreViewEvent event) {
        picked = event.getPosition();
    }

    private BrowseActivity openAsShareOwner() throws Exception {
        BoardManagerControl.getInstance().setMeetingInfo(GsonUtils.getGson().fromJson("{\"share_owner\":true}", RoomDetailBean.class));
        return open(2);
    }

    private void tapDone(BrowseActivity screen) {
        // Registered only for the done tap and unregistered in finally, so even a failing tap
        // leaves this object off the bus.
        EventBus.getDefault().register(this);
        try {
            tap(screen, R.id.done);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void shareOwnerChecksAPageAndDonePostsIt() throws Exception {
        BrowseActivity screen = openAsShareOwner();
        RecyclerView list = screen.findViewById(R.id.rvBrImageList);
        // Scrolls by one list height so the third row is laid out and has a holder. Its checkbox
        // is visible for a share owner.
        list.scrollBy(0, list.getHeight());
        View check = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_page);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapDone(screen);
        assertEquals(Integer.valueOf(2), picked);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickingAPagePostsItsIndex() throws Exception {
        BrowseActivity screen = openAsShareOwner();
        openPage(screen, 1);
        // Opening page index 1 shows it in the pager, titled with the one-based page number out of
        // three.
        assertEquals("2 / 3", screen.getSupportActionBar().getTitle());
        tapDone(screen);
        assertEquals(Integer.valueOf(1), picked);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageReachedBySwipingIsPicked() throws Exception {
        BrowseActivity screen = openAsShareOwner();
        openPage(screen, 0);
        ((CustomViewPager) screen.findViewById(R.id.br_viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        tapDone(screen);
        assertEquals(Integer.valueOf(2), picked);
    }

    @Test
    public void closingThePagerKeepsPickingFromOthers() throws Exception {
        BrowseActivity screen = open(2);
        // Without share_owner set there is no done view, and opening and then closing the pager
        // does not add one.
        assertNull(screen.findViewById(R.id.done));
        openPage(screen, 0);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.findViewById(R.id.done));
    }

    @Test
    public void backClosesThePagerBeforeTheScreen() throws Exception {
        BrowseActivity screen = open(1);
        openPage(screen, 0);
        CustomViewPager pager = screen.findViewById(R.id.br_viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());

        screen.onBackPressed();
        // The first back only hides the pager and restores the file title; the second back
        // finishes the screen.
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals("第三章 函数.pdf", screen.getSupportActionBar().getTitle());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
