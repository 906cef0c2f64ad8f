/*
 * Links an X5 web view's touch and scroll callbacks to the TourApprove object it wraps, and
 * supplies the chrome-client extension hooks. The constructor registers callbackClient with
 * events; each callback then goes from callbackClient to the matching callback method on events,
 * and the touch and scroll overrides on this class reach the same place by calling callbackClient.
 * The remaining hooks do nothing, return false or return null, and the two hit-test hooks only
 * write a log line.
 */
package app.web.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import java.util.HashMap;

import remember.necessary.drug.actor.TourApprove;

import text.StringDecoder;

public class WebChromeCallbackClient extends ProxyWebViewClientExtension  implements IX5WebChromeClientExtension {
    /**
     * Every forwarded touch and scroll call lands here, so it is read on each event and set once
     * in the constructor.
     */
    public TourApprove events;
    // Forwards the web view's scroll and touch callbacks back to the web view itself.
    public WebViewCallbackClient callbackClient = new WebViewCallbackClient() {
        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent, View view){
            return events.callbackDispatchTouchEvent(motionEvent, view);
        }
        @Override
        public boolean onInterceptTouchEvent(MotionEvent motionEvent, View view){
            return events.callbackInterceptTouchEvent(motionEvent, view);
        }
        @Override
        public void onOverScrolled(int i, int i1, boolean b, boolean b1, View view) {
            events.callbackOverScrolled(i, i1, b, b1, view);
        }
        @Override
        public void onScrollChanged(int i, int i1, int i2, int i3, View view) {
            events.callbackScrollChanged(i, i1, i2, i3, view);
        }
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent, View view){
            return events.callbackTouchEvent(motionEvent, view);
        }
        @Override
        public boolean overScrollBy(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, boolean b, View view){
            return events.callbackOverScrollBy(i, i1, i2, i3, i4, i5, i6, i7, b, view);
        }
        @Override
        public void computeScroll(View view){
            events.callbackComputeScroll(view);
        }

        // Left empty, so invalidate requests arriving through this client cause no redraw here.
        @Override
        public void invalidate() {

        }
    };

    /**
     * events is assigned before callbackClient is registered, so any callback that arrives finds
     * it set; the client object itself already exists from the field initializer.
     */
    public WebChromeCallbackClient(TourApprove tourApprove) {
        events = tourApprove;
        events.setWebViewCallbackClient(callbackClient);
    }

    @Override
    public void acquireWakeLock() {

    }

    @Override
    public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    /**
     * Touch results come from events' callback methods, so whether an event is consumed is decided
     * there, not in this class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent, View view){
        return callbackClient.onTouchEvent(motionEvent, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent, View view){
        return callbackClient.onInterceptTouchEvent(motionEvent, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent, View view){
        return callbackClient.dispatchTouchEvent(motionEvent, view);
    }

    /**
     * All eight offsets and the flag are passed through unchanged and in the same order.
     */
    @Override
    public boolean overScrollBy(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, boolean b, View view){
        return callbackClient.overScrollBy(i, i1, i2, i3, i4, i5, i6, i7, b, view);
    }

    @Override
    public void computeScroll(View view){
        callbackClient.computeScroll(view);
    }

    @Override
    public void onOverScrolled(int i, int i1, boolean b, boolean b1, View view) {
        callbackClient.onOverScrolled(i, i1, b, b1, view);
    }

    @Override
    public void onScrollChanged(int i, int i1, int i2, int i3, View view) {
        callbackClient.onScrollChanged(i, i1, i2, i3, view);
    }

    @Override
    public void exitFullScreenFlash() {

    }

    /**
     * Returns null instead of a context, as do the video loading view and client instance getters
     * below.
     */
    @Override
    public Context getApplicationContex() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public Object getX5WebChromeClientInstance() {
        return null;
    }

    @Override
    public void h5videoExitFullScreen(String s) {

    }

    @Override
    public void h5videoRequestFullScreen(String s) {

    }

    @Override
    public void jsExitFullScreen() {

    }

    @Override
    public void jsRequestFullScreen() {

    }

    @Override
    public void onAllMetaDataFinished(IX5WebViewExtension ix5WebViewExtension, HashMap<String, String> hashMap) {

    }

    @Override
    public void onBackforwardFinished(int i) {

    }

    @Override
    public void onColorModeChanged(long l) {

    }

    /**
     * Returning false, like the other boolean hooks below, reports that the request was not
     * handled here.
     */
    @Override
    public boolean onAddFavorite(IX5WebViewExtension ix5WebViewExtension, String s, String s1, JsResult jsResult) {
        return false;
    }

    /**
     * Logs a fixed decoded tag and message; the hit-test result itself is not used.
     */
    @Override
    public void onHitTestResultFinished(IX5WebViewExtension ix5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult) {
        Log.i(StringDecoder.decode("", "")
                , StringDecoder.decode("", ""));
    }

    @Override
    public void onHitTestResultForPluginFinished(IX5WebViewExtension ix5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult, Bundle bundle) {
        hitTestResult.getData();
        Log.i(StringDecoder.decode("", "")
                , StringDecoder.decode("", ""));
    }

    @Override
    public Object onMiscCallBack(String s, Bundle bundle) {
        return null;
    }

    /**
     * Returns false without running the given runnable.
     */
    @Override
    public boolean onPageNotResponding(Runnable runnable) {
        return false;
    }

    /**
     * Returns false and never calls the permission callback, so no media access is granted from
     * here.
     */
    @Override
    public boolean onPermissionRequest(String s, long l, MediaAccessPermissionsCallback mediaAccessPermissionsCallback) {
        return false;
    }

    @Override
    public void onPrepareX5ReadPageDataFinished(IX5WebViewExtension ix5WebViewExtension, HashMap<String, String> hashMap) {

    }

    @Override
    public void onPrintPage() {

    }

    @Override
    public void onPromptNotScalable(IX5WebViewExtension ix5WebViewExtension) {

    }

    @Override
    public void onPromptScaleSaved(IX5WebViewExtension ix5WebViewExtension) {

    }

    /**
     * Both onSavePassword overloads return false and do nothing with the supplied strings, message
     * or callback.
     */
    @Override
    public boolean onSavePassword(String s, String s1, String s2, boolean b, Message message) {
        return false;
    }

    @Override
    public boolean onSavePassword(ValueCallback<String> valueCallback, String s, String s1, String s2, String s3, String s4, boolean b) {
        return false;
    }

    @Override
    public void onX5ReadModeAvailableChecked(HashMap<String, String> hashMap) {

    }

    /**
     * Empty, so the value callback is never invoked with chosen files.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri[]> valueCallback, String s, String s1) {

    }

    /**
     * Empty, matching acquireWakeLock, so wake-lock requests have no effect.
     */
    @Override
    public void releaseWakeLock() {

    }

    @Override
    public void requestFullScreenFlash() {

    }

}
