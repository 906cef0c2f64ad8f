package presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import callback.LoginCallback;

import reactive.Disposable;

import round.establishment.loose.safe.EstablishmentOccupy;

/**
 * Base of the presenters: holds the screen and the callback the results go to, and the running request.
 * start/load lead to the work of the subclass (startLogin, requestConfig).
 */
public abstract class BasePresenter {
    public Activity activity;
    public LoginCallback callback;
    public Disposable disposable;
    public Gson gson;
    public Handler handler;
    /** Log in on start without asking. */
    public boolean autoLogin;
    /** Log in with the saved token. */
    public boolean useToken;

    public void initialize() {
        handler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    public void bindView(LoginCallback callback) {
        this.callback = callback;
    }

    public void setCallback(LoginCallback callback) {
        bindView(callback);
    }

    /** Binds the callback and starts the work. */
    public void load(LoginCallback callback) {
        bindView(callback);
        start(activity);
    }

    public void start(Activity activity) {
        this.activity = activity;
        startLogin(activity);
    }

    public void startLogin(Activity activity) {
        requestConfig();
    }

    /** The work of presenters that load data; subclasses override it or startLogin. */
    public void requestConfig() {
    }

    /** The rows a detail presenter shows; none here. */
    public EstablishmentOccupy buildDetails() {
        return new EstablishmentOccupy();
    }

    public void cancel() {
        cancelRequest();
    }

    public void cancelRequest() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /** Drops the callback and the posted work. */
    public void detach() {
        callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        cancelRequest();
        detach();
    }
}
