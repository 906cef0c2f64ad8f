/*
 * Horizontal layout holding an inflated retry button; a tap, if not throttled and if the network
 * check passes, asks RequestManager2 to run request 2.
 */
package yesterday.historic.administrator.vessel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.NetworkUtils;
import app.ui.util.ActionHelper;

import hyh.ph.bn.R;

import request.RequestManager2;

public class PieEscape extends LinearLayout implements View.OnClickListener{

    public Context context;
    public TextView retryButton;

    public PieEscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PieEscape(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PieEscape(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        // With attachToRoot true the inflated views become children of this view, so findViewById
        // on the returned view searches them.
        View view = LayoutInflater.from(context).inflate(R.layout.establishrain, this, true);
        retryButton = (TextView) view.findViewById(R.id.net_error_btn);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When checkThrottle returns true the click is dropped entirely.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        if (v.getId() == R.id.net_error_btn) {
            boolean isNetworkAvailable = NetworkUtils.checkActivityNetwork();
            // With no network the tap does nothing here: no request is sent and no message is
            // shown.
            if (isNetworkAvailable) {
                RequestManager2.getInstance().request(2);
            }
        }
    }
}
