/*
 * Base for tabs that load their data once. onCreateView builds the layout through initContentView
 * and then initView, but only while rootView is null, so a subclass must set rootView in
 * initContentView or nothing is shown and no load runs. lazyLoad is called from both onViewCreated
 * and setUserVisibleHint and runs onLazyLoad the first time the view exists and the tab is
 * visible. Threads registered with addTaskThread are cancelled in onDestroy.
 */
package com.fentavik.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.utils.TaskUtil;

import java.util.ArrayList;

/**
 * Builds its view once and calls onLazyLoad once, when the view exists and the tab is visible.
 */
public abstract class LazyBaseFragment extends Fragment {

    protected View rootView;
    /** The loading dialog a subclass shows, if any. */
    protected Dialog loadingDialog;
    private boolean loaded = false;
    private ArrayList<TaskUtil.TaskThread> taskThreads = new ArrayList<TaskUtil.TaskThread>();

    protected abstract void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void onLazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same rootView rather than building a new one.
        if (rootView == null) {
            initContentView(inflater, container, savedInstanceState);
            initView();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // Both callers are needed: the visibility hint can arrive before the view exists, and the
        // view can be created while the tab is hidden; whichever comes last with both true starts
        // the load, and loaded blocks every repeat.
        if (!loaded && rootView != null && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the exception's message as a toast; subclasses may override it.
     */
    protected void handleTaskError(int taskId, KyException exception) {
        ToastUtil.show(getActivity(), exception.getMessage());
    }

    /**
     * Only starts the thread; it is not cancelled in onDestroy unless addTaskThread is also
     * called.
     */
    protected void startThread(TaskUtil.TaskThread thread) {
        thread.start();
    }

    /** Kept threads are stopped with the fragment, so no reply lands on a dead view. */
    protected void addTaskThread(TaskUtil.TaskThread thread) {
        taskThreads.add(thread);
    }

    @Override
    public void onDestroy() {
        for (TaskUtil.TaskThread thread : taskThreads) {
            thread.cancel();
        }
        taskThreads.clear();
        super.onDestroy();
    }
}
