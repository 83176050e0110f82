/*
 * Shows a file's images as a vertical list with a full-screen pager over it, in one of two modes
 * chosen by the intent's type extra. With type 2 (picker mode) the menu item confirms one image:
 * it posts that image's index in a DoodlePreViewEvent and closes. With any other type the item
 * renames the file through the presenter, which reports back through onRenameSuccess or
 * onRenameFailed. Tapping a list row opens the pager at that row, and back closes the pager before
 * it closes the activity. The list adapter and each pager adapter hold the same images list, and
 * doneMenuItem is only set in onPrepareOptionsMenu.
 */
package com.solnevia.xuesiyun.biz.file.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.base.GoBackListener;
import com.solnevia.xuesiyun.bean.DetailRequestBean;
import com.solnevia.xuesiyun.biz.doodle.utils.BoardManagerControl;
import com.solnevia.xuesiyun.biz.file.presenter.BrowsePresenter;
import com.solnevia.xuesiyun.biz.file.presenter.BrowsePresenterImpl;
import com.solnevia.xuesiyun.biz.file.ui.adapter.ImageListAdapter;
import com.solnevia.xuesiyun.biz.file.ui.adapter.ImageListBigAdapter;
import com.solnevia.xuesiyun.biz.file.ui.adapter.OnImageItemClickListener;
import com.solnevia.xuesiyun.biz.file.ui.view.BrowseActivityView;
import com.solnevia.xuesiyun.event.DoodlePreViewEvent;
import com.solnevia.xuesiyun.event.OnRefreshMeetEvent;
import com.solnevia.xuesiyun.imageselector.widget.CustomViewPager;
import com.solnevia.xuesiyun.utils.Contents;
import com.solnevia.xuesiyun.utils.DialogUtils;
import com.solnevia.xuesiyun.utils.EditextDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BrowseActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        GoBackListener,
        BrowseActivityView {
    public static final int TYPE_DEFAULT = 1;
    @BindView(R.id.rvBrImageList)
    RecyclerView rvBrImageList;
    @BindView(R.id.br_viewPager)
    CustomViewPager br_viewPager;
    // shared by multiple adapters
    private List<DetailRequestBean.ImagesBean> images = new ArrayList<>();
    private BrowsePresenter presenter;
    private String title = "";
    private int type;
    private long fileId;
    private ImageListAdapter imageListAdapter;
    /**
     * Index of the checked image. It starts from the intent, moves when a list row is checked, and
     * is the index picker mode posts when the pager is closed.
     */
    private int position = 0;
    private ImageListBigAdapter imageListBigAdapter;
    private Handler handler = new Handler();
    private View netLayout;
    private TextView noNetText;
    private MenuItem doneMenuItem;
    /**
     * True only when meeting info exists and marks this user as share owner; it decides whether
     * picker mode shows the menu item, and it is passed to the list adapter.
     */
    private boolean shareOwner = false;
    /**
     * Page shown in the pager, set by a row tap or a swipe; it replaces position only when the
     * item is confirmed while it reads 选择.
     */
    private int pendingPosition;

    @Override
    public int getLayoutResID() {
        return R.layout.browse_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        netLayout = findViewById(R.id.net_layout);
        noNetText = findViewById(R.id.tv_no_net);
        // Both branches hide the no-network bar; a non-empty Contents.Net_Work only refreshes its
        // text.
        if (!Contents.Net_Work.isEmpty()) {
            netLayout.setVisibility(View.GONE);
            noNetText.setText(Contents.Net_Work);
        } else {
            netLayout.setVisibility(View.GONE);
        }
        // readIntent and the shareOwner lookup must come before setupImageList, which builds the
        // adapter from type, position, images and shareOwner.
        readIntent();
        if (BoardManagerControl.getInstance().getMeetingInfo() != null) {
            shareOwner = BoardManagerControl.getInstance().getMeetingInfo().isShareOwner();
        }
        setupImageList();
        setGoBackListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_room_main, menu);
        return true;
    }

    /**
     * Closes the browser when a meeting refresh reports board preview turned off; with no meeting
     * info the activity stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEventUserEvent(OnRefreshMeetEvent event) {
        if (BoardManagerControl.getInstance().getMeetingInfo() != null) {
            if (!BoardManagerControl.getInstance().getMeetingInfo().isOpen_board_preview()) {
                finish();
            }
        }
    }


    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // The handler was created with the activity on the main thread, so the view change runs on
        // the UI thread whatever thread reports the connection.
        handler.post(() -> {
            netLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        handler.post(() -> {
            netLayout.setVisibility(View.GONE);
            noNetText.setText(Contents.Net_Work);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // Picker mode: post the chosen index, empty the list, then finish.
            if (type == 2) {
                if (item.getTitle().toString().equalsIgnoreCase("选择")) {
                    // While the pager is open the item reads "选择". The page shown, tapped in
                    // the list or reached by swiping, then replaces the checked index.
                    position = pendingPosition;
                }
                EventBus.getDefault().post(new DoodlePreViewEvent(position));
                images.clear();
                finish();
            } else {
                // Only the part before the last dot can be edited. For example, "report.pdf" shows
                // "report", and the input "notes" is sent as "notes.pdf"; a title without a dot is
                // edited whole and gets no suffix.
                int dotIndex = title.lastIndexOf(".");
                String suffix = dotIndex >= 0 ? title.substring(dotIndex) : "";
                String baseName = dotIndex >= 0 ? title.substring(0, dotIndex) : title;
                DialogUtils.showDialogInput2(this, "重命名该文件", baseName, new EditextDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm(String newName) {
                        // Only a fully empty string is refused; a name made of spaces goes
                        // through.
                        if (newName.isEmpty()) {
                            ToastUtils.show("文件名不能为空");
                        } else {
                            presenter.renameFile(BrowseActivity.this, fileId, newName + suffix);
                        }
                    }
                });
            }
        }
        // Returning super keeps default handling for every item, including done.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void attachPresenter() {
        presenter = new BrowsePresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void goBack() {
        // The first back press only leaves the pager: it hides the pager, refreshes the list so
        // checked marks show, and puts back the file title.
        if (br_viewPager.getVisibility() == View.VISIBLE) {
            // In picker mode the item stays hidden from anyone but the share owner.
            doneMenuItem.setVisible(type != 2 || shareOwner);
            br_viewPager.setVisibility(View.GONE);
            imageListAdapter.notifyDataSetChanged();
            setActionBarTitle(title);
            if (type == 2) {
                // Puts back the label the pager replaced: 完成 in picker mode, 重命名 otherwise.
                doneMenuItem.setTitle(Html.fromHtml("<font color='#01BEAD'>完成</font>"));
            } else {
                doneMenuItem.setTitle(Html.fromHtml("<font color='#01BEAD'>重命名</font>"));
            }
        } else {
            images.clear();
            finish();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The parceled list becomes the shared images list. A missing type gives 0, so the
        // activity runs in rename mode; a missing position gives 0, the first image.
        images = intent.getParcelableArrayListExtra("list");
        title = intent.getStringExtra("title");
        fileId = intent.getLongExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        position = intent.getIntExtra("position", 0);
        setActionBarTitle(title);
    }

    private void setupImageList() {
        rvBrImageList.setLayoutManager(new LinearLayoutManager(rvBrImageList.getContext()));
        if (type == 2) {
            // Only picker mode passes shareOwner and the starting index to the list adapter;
            // rename mode passes false and 0.
            imageListAdapter = new ImageListAdapter(BrowseActivity.this, shareOwner, position);
        } else {
            imageListAdapter = new ImageListAdapter(BrowseActivity.this, false, 0);
        }
        rvBrImageList.setAdapter(imageListAdapter);
        imageListAdapter.setData(images);
        rvBrImageList.scrollToPosition(position);
        // This check keeps an out-of-range position from the intent from being marked; for
        // example, position 5 with 5 images marks nothing.
        if (images != null && position < images.size()) {
            images.get(position).setChecked(true);
        }
        imageListAdapter.setOnItemClickListener(new OnImageItemClickListener() {
            @Override
            public void onItemClick(int position, DetailRequestBean.ImagesBean imagesBean) {
                // Each row tap builds a new pager adapter over the same images list, so changes
                // made through the list are seen by the pager.
                imageListBigAdapter = new ImageListBigAdapter(BrowseActivity.this, images);
                br_viewPager.setAdapter(imageListBigAdapter);
                imageListBigAdapter.setListener(new OnImageItemClickListener() {
                    @Override
                    public void onItemClick(int position, DetailRequestBean.ImagesBean imagesBean) {
                        // A tap on a full-size image toggles the action bar to show or hide the
                        // picture fully.
                        if (getSupportActionBar().isShowing()) {
                            getSupportActionBar().hide();
                        } else {
                            getSupportActionBar().show();
                        }
                    }
                });
                pendingPosition = position;
                // Title counts from one; for example, tapping the third of five rows shows "3/5".
                setActionBarTitle((position + 1) + "/" + images.size());
                br_viewPager.setCurrentItem(position);
                br_viewPager.setVisibility(View.VISIBLE);
                if (type == 2) {
                    doneMenuItem.setTitle(Html.fromHtml("<font color='#01BEAD'>选择</font>"));
                } else {
                    doneMenuItem.setVisible(false);
                }
            }
        });
        imageListAdapter.setItemCheckedListener(new ImageListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int item) {
                // Single selection: every image is unchecked except index item, so at most one
                // image is ever marked.
                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setChecked(i == item);
                }
                BrowseActivity.this.position = item;
                imageListAdapter.notifyDataSetChanged();
            }
        });

        // Keeps one page loaded on each side of the current one.
        br_viewPager.setOffscreenPageLimit(1);
        br_viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pendingPosition = position;
        // After a swipe the title uses spaced slashes, for example "3 / 5".
        setActionBarTitle((position + 1) + " / " + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Stores the item for goBack and the row tap. This runs each time the menu is prepared and
        // puts back the default label.
        doneMenuItem = menu.findItem(R.id.done);
        if (type == 2) {
            if (shareOwner) {
                doneMenuItem.setTitle(Html.fromHtml("<font color='#01BEAD'>完成</font>"));
            } else {
                doneMenuItem.setVisible(false);
            }
        } else {
            doneMenuItem.setTitle(Html.fromHtml("<font color='#01BEAD'>重命名</font>"));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onWebConnected(boolean bReconnected, String sURL) {
        super.onWebConnected(bReconnected, sURL);
        handler.post(() -> {
            netLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void onWebDisconnected(String sURL) {
        super.onWebDisconnected(sURL);
        handler.post(() -> {
            netLayout.setVisibility(View.GONE);
            noNetText.setText(Contents.Net_Work);
        });
    }

    @Override
    public void onRenameSuccess(long id, JSONObject object, String name) {
        // Keeping the new name means a later rename splits the updated title into base and suffix.
        title = name;
        setActionBarTitle(title);
        ToastUtils.show("重命名成功！");
    }

    @Override
    public void onRenameFailed(String errMsg, int errCode) {
        ToastUtils.show("重命名失败！");
    }
}
