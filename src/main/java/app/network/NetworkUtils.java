/*
 * Reports connectivity from the ConnectivityManager. getNetworkType maps the active network to 0
 * for none, 1 for mobile and 2 for Wi-Fi, and isNetworkAvailable requires an active network that
 * is both connected and available. The no-argument helpers look up the current activity through
 * AppActivities and pass it on. checkActivityNetwork also calls showNetworkDialog with a resolved
 * title when the network is down. Each alias at the bottom returns exactly what
 * isCurrentNetworkAvailable returns.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.libs.base.AppActivities;

import app.resource.ResourceText;

import hyh.ph.bn.R;

import text.StringDecoder;

/**
 * 网络工具类
 */
public class NetworkUtils {

	/**
	 * 获取网络类型
	 * @return 1代表移动网络；2代表WIFI网络；0代表无网络
	 */
	public static int getNetworkType(Context context){
		if(context == null){
			return 0;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("",""));
		if(cm == null){
			return 0;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Stays 0 when connected over any type other than Wi-Fi or mobile, which is the same
		// result as having no network.
		int netType = 0;
		if (info!=null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = 2;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				netType = 1;
			}
			Log.e(StringDecoder.decode("",""), StringDecoder.decode("","")+netType);
		}
		return netType;
	}
	/**
	 * 判断当前Activity是否有可用的网络，如果有返回true；否则返回false并提示
	 */
	public static boolean checkActivityNetwork(){
		Activity activity = AppActivities.getSingleton().currentActivity();
		if(activity == null){
			return false;
		}
		if(!isNetworkAvailable(activity)){
			String tiptitle = ResourceText.resolve(activity.getString(R.string.simplystate));
			showNetworkDialog(activity,tiptitle);
			return false;
		}
		return true;
	}
	/**
	 * 网络不可用时的提示，当前为空实现
	 */
	public static void showNetworkDialog(Activity activity, String tiptitle){
	}
	/**
	 * 判断当前手机网络是否可用
	 * @return 有可用网络或context为空时返回true，否则false
	 */
	public static boolean isNetworkAvailable(Context context){
		// A null context counts as available, so isCurrentNetworkAvailable and its aliases return
		// true when no activity is current, whereas checkActivityNetwork returns false in that
		// case.
		if(context == null){
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("",""));
		NetworkInfo net=cm.getActiveNetworkInfo();
		if(net==null){
			return false;
		}
		// All three checks must pass; a network that exists but is not connected, or not
		// available, yields false.
		if(!net.isConnected()){
			return false;
		}
		if(!net.isAvailable()){
			return false;
		}
		return true;
	}
	
	/**
	 * 判断当前Activity的网络是否可用
	 */
	public static boolean isCurrentNetworkAvailable(){
		Activity currentActivity = AppActivities.getSingleton().currentActivity();
		return isNetworkAvailable(currentActivity);
	}

	/**
	 * 调用处以下列各名判断当前Activity的网络是否可用（可用时为 true）
	 */
	public static boolean isCurrentlyOffline() {
		return isCurrentNetworkAvailable();
	}

	public static boolean isConnected() {
		return isCurrentNetworkAvailable();
	}

	public static boolean isNetworkConnected() {
		return isCurrentNetworkAvailable();
	}

	public static boolean isNetworkAvailable() {
		return isCurrentNetworkAvailable();
	}

	public static boolean isOnline() {
		return isCurrentNetworkAvailable();
	}
}
