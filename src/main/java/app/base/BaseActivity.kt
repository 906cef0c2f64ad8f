/*
 * Base for activities. onCreate sets the layout from getLayoutView, applies the status bar color
 * and sets up the fragment manager and stack, then calls initLayoutView and initViewData in that
 * order. showFragment swaps screens into R.id.contentFragment, tracks the current fragment and
 * toggles the bottom navigation. handleBackPressed pops both the fragment back stack and the local
 * stack. The class also skips showing an info or message dialog while one is still open, and it
 * pins the font scale to 1 so text size ignores the system setting.
 */
package app.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.account.ui.BaseFragment
import app.dialog.ConfirmDialogCallback
import app.dialog.InfoDialog
import app.ui2.LoadingDialog
import app.dialog.MessageDialog
import com.fbappxau.android.R
import util.ResourceUtils

abstract class BaseActivity : AppCompatActivity() {

    /**
     * This is set to null in onDestroy, and showFragment fetches it again when it is null.
     */
    var fragmentManager: FragmentManager? = null
    var fragmentTransaction: FragmentTransaction? = null


    protected var loadingDialog: LoadingDialog? = null
    protected var infoDialog: InfoDialog? = null

    protected var messageDialog: MessageDialog? = null
    /**
     * Holds the last fragment passed to showFragment, or the new top of the local stack after a
     * back press.
     */
    var currentFragment: BaseFragment? = null
        private set

    fun showInfoContent(message: String, confirmDialogCallback: ConfirmDialogCallback? = null) {
        // A call made while this dialog is open is ignored, so its message and callback are
        // dropped.
        if (infoDialog?.isShowing == true) {
            return
        }
        // activity is assigned in onCreate. Before that, no dialog is created and show() does
        // nothing.
        infoDialog = activity?.let { InfoDialog.create(it, message, confirmDialogCallback) }
        infoDialog?.show()
    }

    fun showMessageDialog(message: String, confirmDialogCallback: ConfirmDialogCallback? = null) {
        if (messageDialog?.isShowing == true) {
            return
        }
        messageDialog = activity?.let { MessageDialog.create(it, message, confirmDialogCallback) }
        messageDialog?.show()
    }


    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    abstract fun getLayoutView(): Int

    fun setActivityParam() {

    }

    abstract fun initLayoutView()

    abstract fun initViewData()

    var TAG = "BaseActivity"

    var extraInfo: String = ""

    fun showLoading() {

        if (loadingDialog?.isShowing == true) {
            return
        }
        // A finishing or destroyed activity gets no dialog, which avoids attaching a window to an
        // activity that is going away.
        if (!isFinishing && !isDestroyed) {
            loadingDialog = LoadingDialog.create(this)
            loadingDialog?.setCancelable(false)
        }
    }

    fun hideLoading() {

        // Clearing the reference lets the next showLoading call create a new dialog.
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    var activity: FragmentActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        setActivityParam()
        setContentView(getLayoutView())

        initImmersionBar()

        fragmentManager = supportFragmentManager

        // Created before the hooks, so a showFragment call made inside them has its fragment
        // tracked.
        fragmentStack = ArrayList()

        initLayoutView()
        initViewData()
    }


    override fun getResources(): Resources {
        val res = super.getResources()
        // Any font scale other than 1, such as 1.3 from the system settings, is replaced by 1 so
        // layouts keep their designed text size.
        if (res != null && res.configuration.fontScale != 1f) { // 非默认值
            val newConfig = Configuration(res.configuration)
            newConfig.fontScale = 1f // 设置正常字体大小的倍数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, a separate configuration context supplies the resources. Older
                // versions update the existing resources in place.
                val configurationContext = createConfigurationContext(newConfig)
                return configurationContext.resources
            } else {
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res
    }

    private var immersiveEnabled = true

    fun initImmersionBar(@ColorRes statusBarColorRes: Int = R.color.fbhj_default_light_bg_color) {
        // Clears the system UI flags and the translucent status flag so that the solid color set
        // next is shown.
        window.decorView.systemUiVisibility = 0
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ResourceUtils.getColor(this, statusBarColorRes)
    }

    fun setBottomNavVisible(visible: Boolean) {
        try {
            val bottomNav = findViewById<View>(R.id.wfgj_bottom_navigation)
            if (bottomNav != null) {
                if (visible) {
                    bottomNav.visibility = View.VISIBLE
                } else {
                    bottomNav.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A tab page became visible; the main screen also marks its tab. Other hosts only show the
     * bottom navigation.
     */
    open fun setNavIndex() {
        setBottomNavVisible(true)
    }

    /**
     * When canBack is true, the transaction is added to the back stack. When it is false, the
     * whole back stack and the local stack are cleared first, making this fragment the new root.
     * isPay hides the bottom navigation; otherwise it is shown.
     */
    fun showFragment(fragment: BaseFragment?, canBack: Boolean = true, isPay: Boolean = false) {
        if (fragmentManager == null) {
            fragmentManager = this.supportFragmentManager
        }
        fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction!!.replace(R.id.contentFragment, fragment!!)

        if (canBack) {
            fragmentTransaction?.addToBackStack(null)
        } else {
            fragmentStack?.clear()
            fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        try {
            val bottomNav = findViewById<View>(R.id.wfgj_bottom_navigation)
            if (bottomNav != null) {
                if (isPay) {
                    bottomNav.visibility = View.GONE
                } else {
                    bottomNav.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }

        fragmentStack?.add(fragment)
        fragmentTransaction!!.setPrimaryNavigationFragment(fragment)
        fragmentTransaction!!.commit()
        currentFragment = fragment
    }

    private var fragmentStack: ArrayList<BaseFragment>? = null

    fun handleBackPressed() {
        if (fragmentManager != null && fragmentManager!!.backStackEntryCount > 0) {
            fragmentManager!!.popBackStackImmediate()
            // The local stack always keeps at least one entry, so currentFragment stays on the
            // root fragment once only the root remains.
            if (fragmentStack?.size!! > 1) {
                fragmentStack?.removeLast()
                currentFragment = fragmentStack?.last()

            }

        } else {
            super.onBackPressed()
        }
    }


    /**
     * Any exception during teardown is printed instead of being propagated.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            fragmentManager = null
            fragmentTransaction = null
            hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
