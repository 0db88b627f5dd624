/*
 * Base fragment that forwards loading, error and message UI to its host activity and exposes the
 * application's dependency component. Both properties are computed on each access; baseActivity
 * needs the fragment attached to a BaseActivity host, and appComponent needs a SilenceApp
 * application.
 */
package app.scanner

import androidx.fragment.app.Fragment
import co.dorsara.silence.application.ApplicationComponent
import co.dorsara.silence.application.SilenceApp

abstract class BaseFragment : Fragment() {
    protected val baseActivity: BaseActivity
        get() {
            val activity = requireActivity()
            return activity as BaseActivity
        }

    protected val appComponent: ApplicationComponent
        get() = (this.activity?.application as SilenceApp).appComponent

    fun showLoading() {
        baseActivity.showLoading2()
    }

    fun hideLoading() {
        baseActivity.hideLoading2()
    }

    fun showEmptyState2() {
        baseActivity.showGenericError()
    }

    fun showErrorDialog() {
        baseActivity.showNoInternetError2()
    }

    fun showMessageDialog(titleRes: Int, messageRes: Int) {
        baseActivity.showError(titleRes, messageRes)
    }
}
