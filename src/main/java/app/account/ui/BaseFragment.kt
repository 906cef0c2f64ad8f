package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseActivity

abstract class BaseFragment : Fragment() {

    private val TAG: String
    var host: BaseActivity? = null
        private set

    private var parentPage: BaseFragment? = null
    private var childFragmentManager: FragmentManager? = null
    private var rootView: View? = null

    init {
        TAG = javaClass.simpleName
    }

    abstract fun getLayoutId(): Int

    protected abstract fun initViews()
    protected abstract fun bindListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = getParentFragment()
        childFragmentManager = getChildFragmentManager()
        if (fragment is BaseFragment) {
            parentPage = fragment
        }
        host = activity as BaseActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(getLayoutId(), null)
        initViews()
        bindListeners()
        return rootView
    }

    fun getBaseActivity(): BaseActivity? {
        return host
    }

    fun getChildManager(): FragmentManager? {
        return childFragmentManager
    }
}
