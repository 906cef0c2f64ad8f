/*
 * Drives a list screen of open orders that pages its data through a request keyed by a sequence
 * number, with a 60-second timeout that shows a waiting dialog. onCreate stores the two creation
 * ints as startValue and type. initData builds the OpenOrderAdapter from the same arguments and
 * calls sendRequest. sendRequest starts the timeout, then builds JSON from a RankCache item and
 * the adapter's state, and sends it. The TimerTask posts message 1 to the handler, which shows the
 * dialog on the handler's thread. cancelTimeout is called from the item callbacks and teardown,
 * and it drops the pending task.
 */
package app.countdown2;

import popup.WaitingDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.common.ConfigUtil;

import cookie.self.association.remaining.LapWorried;

import gemini.its.TubeCouncil;

import app.empty.EmptyStateFragment;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import logging.Logger;

import app.json.JsonHelper;

import request.RequestManager2;

import app.storage2.RankCache;

import app.dialog3.MessageDialog;

import app.tradeorder.OpenOrderAdapter;

public class CountdownFragment extends EmptyStateFragment {
    public WaitingDialog loadingDialog;
    public int pageSize;
    public JSONObject params;
    public String logTag = StringDecoder.decode("", "");
    public int seqNo = 0;
    public int startValue;
    public int type;
    public Timer timer = new Timer();
    /**
     * Holds only the most recently scheduled task, and cancelTimeout cancels just that one.
     */
    public TimerTask timeoutTask;

    /**
     * Packs the two ints into the arguments. onCreate reads them back into startValue and type,
     * and initData passes them again to the adapter.
     */
    public static CountdownFragment newInstance(int i, int i2) {
        CountdownFragment fragment = new CountdownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), i);
        bundle.putInt(StringDecoder.decode("", ""), i2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            startValue = arguments.getInt(StringDecoder.decode("", ""));
            type = arguments.getInt(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        RelativeLayout relativeLayout = animView;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            animView.setVisibility(View.GONE);
        }
        tabKey = StringDecoder.decode("", "");
        // Reads the arguments without the null check that onCreate makes, so arguments must have
        // been set, as newInstance does.
        adapter = new OpenOrderAdapter(getActivity(), recyclerView, getArguments().getInt(StringDecoder.decode("", "")), getArguments().getInt(StringDecoder.decode("", "")), true);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // The page size of 30 is both recorded against the sequence number and passed as the first
        // argument to RequestManager2.send.
        pageSize = 30;
        params = new JSONObject();
        sendRequest();
    }

    @Override
    public void setupContent() {
        titleView.setText(ImageName.getAppString(R.string.advancedtwenty));
    }

    public void sendRequest() {
        try {
            // The timeout is scheduled before any parameter building, so it is armed even when
            // building throws.
            scheduleTimeout();
            LapWorried clothy = RankCache.getInstance().findItem(startValue, type);
            params = new JSONObject();
            // Post-incrementing the shared static counter gives each request a new number.
            // addSeqList stores that number with the page size, both as strings.
            seqNo = TubeCouncil.curSeq++;
            TubeCouncil.instance().addSeqList(seqNo + "", pageSize + "");
            params.put(StringDecoder.decode("", ""), seqNo);
            params.put(StringDecoder.decode("", ""), clothy.getValue(StringDecoder.decode("", "")));
            // When type is 1, the request carries 2 and one item field; any other type carries 1
            // and another field.
            if (type == 1) {
                params.put(StringDecoder.decode("", ""), 2);
                params.put(StringDecoder.decode("", ""), clothy.getValue(StringDecoder.decode("", "")));
            } else {
                params.put(StringDecoder.decode("", ""), 1);
                params.put(StringDecoder.decode("", ""), clothy.getValue(StringDecoder.decode("", "")));
            }
            // Adds the number of rows already loaded. It adds the adapter's first item code,
            // parsed as a JSONArray, only when that code passes isWrappedString.
            if (adapter != null) {
                params.put(StringDecoder.decode("", ""), adapter.getItemCount());
                String lastItemCode = ((OpenOrderAdapter) adapter).getFirstItemCode();
                if (lastItemCode != null && JsonHelper.isWrappedString(lastItemCode)) {
                    JSONArray seekJsonArr = new JSONArray(lastItemCode);
                    params.put(StringDecoder.decode("", ""), seekJsonArr);
                }
            }
        } catch (Exception unused) {
        }
        // Any exception while building ends the try early. The request is still logged and sent
        // with whatever params holds at that point.
        Logger.info(logTag,  StringDecoder.decode("", "") + pageSize + StringDecoder.decode("", "") + params.toString());
        int requestResult = RequestManager2.instance().send(pageSize, params.toString());
        // Any nonzero result from send shows a message whose text comes from the local config.
        if (requestResult != 0) {
            MessageDialog.showMessage(getActivity(), ConfigUtil.instance().localConfig.optString(StringDecoder.decode("", "")));
        }
    }

    public void scheduleTimeout() {
        try {
            // The task runs on the Timer's background thread, so it only posts message 1. The
            // dialog is then shown by the handler's callback.
            this.timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timeoutTask, 60000);
        } catch (Exception ignored) {
        }
    }

    public void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment. get()
     * returns the callback at once, so the Handler holds it directly.
     */
    public Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                // The dialog is created on the first timeout and reused after that. cancelTimeout
                // then clears the reference to the task that has already fired.
                if (CountdownFragment.this.loadingDialog == null) {
                    CountdownFragment.this.loadingDialog = new WaitingDialog(CountdownFragment.this.getActivity(), "", false);
                    CountdownFragment.this.loadingDialog.show();
                } else {
                    CountdownFragment.this.loadingDialog.show();
                }
                CountdownFragment.this.cancelTimeout();
            }
            return true;
        }
    }).get());

    public LapWorried getItemAt(int i) {
        if (adapter != null) {
            return ((OpenOrderAdapter) adapter).findByCode(i);
        }
        return null;
    }

    /**
     * After the refresh, a pending timeout is cancelled only when the adapter's row count equals
     * i2.
     */
    public void onItemRemoved(int i, int i2) {
        if (adapter != null) {
            adapter.refreshData();
            if (adapter.getItemCount() == i2) {
                cancelTimeout();
            }
        }
    }

    public void removeItemAt(int i) {
        cancelTimeout();
        if (adapter != null) {
            ((OpenOrderAdapter) adapter).setAllStatus(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled and set to null. A later scheduleTimeout then throws inside its
        // try and schedules nothing.
        cancelTimeout();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
