/*
 * Base class for fragments. onCreateView inflates the layout from getLayoutId, then runs initView,
 * initListener and initData in that order, logging how long each step took in milliseconds.
 * onCreate records the host activity, the child fragment manager and the parent fragment when that
 * parent is also a BaseFragment. Disposables passed to addCallback or addDisposable are gathered
 * in a CallbackRegistry that releaseResources clears from onDestroy. The empty hooks are for
 * subclasses to override, and most lifecycle callbacks only log the class name.
 */
package app.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callback.CallbackRegistry;
import reactive.Disposable;

import logging.Logger;

import text.StringDecoder;

import app.toast.ToastMessage;

import app.ui.util.ActionHelper;

/**
 *
 * fragment 基类
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Evaluated per instance, so each subclass logs under its own simple class name.
     */
    public String tag = getClass().getSimpleName();
    /**
     * Reused by showLoading2 while it is not cancelled, and cancelled and cleared in onDetach.
     */
    public ToastMessage progressDialog;
    public FragmentManager childManager = null;
    public FragmentTransaction pendingTransaction = null;
    public boolean visibleFlag = true;
    public FragmentActivity hostActivity;
    public View rootView;
    public CallbackRegistry callbackRegistry;

    /**
     * The registry is created on first use, so a fragment that never registers anything never
     * allocates one. Everything added here is cleared together by releaseResources.
     */
    public void addCallback(Disposable disposable) {
        if (callbackRegistry == null)
            callbackRegistry = new CallbackRegistry();
        callbackRegistry.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addCallback(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
        Fragment fragment = getParentFragment();
        childManager = getChildFragmentManager();

        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", "") + (fragment == null));
        // parentPage stays null when there is no parent or when the parent is a plain Fragment.
        if (fragment instanceof BaseFragment) {
            parentPage = (BaseFragment) fragment;
        }
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
        // rootView is assigned before initView runs, so subclasses can look up their views from it
        // there.
        rootView = inflater.inflate(getLayoutId(), null);

        // Each phase is timed on its own. For example, an initView that takes 12 ms logs the
        // string "12".
        long start = System.currentTimeMillis();
        initView();
        long end = System.currentTimeMillis();
        Log.d(StringDecoder.decode("", ""), String.valueOf(end - start));

        start = System.currentTimeMillis();
        initListener();
        end = System.currentTimeMillis();
        Log.d(StringDecoder.decode("", ""), String.valueOf(end - start));

        start = System.currentTimeMillis();
        initData();
        end = System.currentTimeMillis();
        Log.d(StringDecoder.decode("", ""), String.valueOf(end - start));

        return rootView;
    }

    public void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));

        // Clearing happens in onDestroy rather than onDestroyView, so registered disposables
        // outlive a view rebuild as long as the fragment itself lives.
        releaseResources();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the field after cancelling makes the next showLoading2 build a new ToastMessage
        // instead of reusing the cancelled one.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", "") + hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
    }

    public void showLoading2(String hint) {
        // Shows nothing when the fragment has no activity, or when ActionHelper.isExcluded(hint)
        // returns false.
        if (getActivity() != null && ActionHelper.isExcluded(hint)) {
            if (progressDialog != null && !progressDialog.cancelled) { // 如果已经创建，并且已经显示，则修改hint并显示
                progressDialog.setMessage(hint);
            } else {
                // Built from the activity's application context rather than the activity itself.
                progressDialog = new ToastMessage(
                        getActivity().getApplicationContext(), hint);
            }
            progressDialog.show();
        }
    }

    public void showToast(String message) {
        // Skips a null or empty message, and skips when the fragment has no context.
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void initListener() {

    }

    public abstract void initView();

    public abstract void initData();

    public void releaseResources() {
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));
        if (callbackRegistry != null)
            callbackRegistry.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", "") + isVisibleToUser);

    }

    public void onFirstLoad(Boolean loadOk) {
    }

    public abstract int getLayoutId();

    public BaseFragment parentPage = null;

    public BaseFragment getParentPage() {
        return parentPage;
    }

    public boolean isActuallyVisible() {
        // True only when the fragment is resumed, Fragment.isVisible holds (added, not hidden,
        // view attached) and the user-visible hint is set.
        return isResumed() && isVisible() && getUserVisibleHint();
    }

    public void onVisible() {

    }

    public void onInvisible() {
    }

    public void onReload() {
    }

    public void onPageChange(int fromTabPos, int toTabPos) {

    }

    public void onProgressChanged2(int progress) {

    }

    public void onNetworkChanged(Boolean isNetworkAvailable) {
        // Boolean.FALSE.equals treats null like true, so only an explicit false reaches
        // onNoNetwork.
        if (Boolean.FALSE.equals(isNetworkAvailable)) {
            onNoNetwork();
        }
    }

    /** Called when the page finds no network. */
    public void onNoNetwork() {
    }


    public void onRefresh2(Boolean isRefresh) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        Logger.d(getClass().getSimpleName() + StringDecoder.decode("", ""));

    }


}
