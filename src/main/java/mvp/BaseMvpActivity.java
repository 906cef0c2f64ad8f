package mvp;

import android.os.Bundle;

import app.api.ApiClient;
import app.history.BaseActivity;

/** A page whose fragments talk to the server through one presenter, handed to them in bindPresenter. */
public abstract class BaseMvpActivity extends BaseActivity {
    public ApiClient mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = new ApiClient(this);
        super.onCreate(savedInstanceState);
        bindPresenter();
    }

    public abstract void bindPresenter();
}
