/*
 * Gives every screen one lifecycle. onCreate sets the subclass layout, shows the up arrow unless
 * the screen is its task's root, attaches the presenter, registers with EventBus when a public
 * method is marked @Subscribe, and adds the screen as a network observer; onDestroy undoes these
 * steps and drops any loading dialog. Network callbacks write the shared static Contents.Net_Work:
 * the no-network text while offline, empty otherwise. Back presses, including the up arrow, go to
 * goBackListener when one is set.
 */
package com.solnevia.xuesiyun.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.receiver.NetStateChangeObserver;
import com.solnevia.xuesiyun.receiver.NetStateChangeReceiver;
import com.solnevia.xuesiyun.utils.Contents;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: sets the layout, attaches the presenter, registers with EventBus when the
 * screen subscribes to events, and observes the network state while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetStateChangeObserver {
    public GoBackListener goBackListener;
    /**
     * At most one dialog exists at a time, because showLoading dismisses the previous one first.
     */
    public ProgressDialog loadingDialog;

    public abstract int getLayoutResID();

    public abstract void attachPresenter();

    public abstract void detachPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isTaskRoot());
        }
        attachPresenter();
        // EventBus rejects registering a class that has no @Subscribe methods, hence this check.
        // getMethods sees only public methods, inherited ones included, and EventBus subscriber
        // methods are public.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        NetStateChangeReceiver.addObserver(this);
    }

    @Override
    public void onDestroy() {
        NetStateChangeReceiver.removeObserver(this);
        // Registration was conditional, so only a screen that registered is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissing here keeps a shown dialog from outliving the screen's window.
        hideLoading();
        detachPresenter();
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showLoading(String message) {
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void setGoBackListener(GoBackListener goBackListener) {
        this.goBackListener = goBackListener;
    }

    @Override
    public void onBackPressed() {
        if (goBackListener != null) {
            goBackListener.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so a set goBackListener handles it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetDisconnected() {
        Contents.Net_Work = getString(R.string.no_net);
    }

    @Override
    public void onNetConnected() {
        Contents.Net_Work = "";
    }

    @Override
    public void onWebConnected(boolean isSucc, String remark) {
        Contents.Net_Work = "";
    }

    @Override
    public void onWebDisconnected(String remark) {
        Contents.Net_Work = getString(R.string.no_net);
    }
}
