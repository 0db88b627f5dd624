/*
 * Shows a confirmation screen with a repeating animation and one button. The animation first plays
 * one second after the view is created. Each time it ends, the listener schedules another run one
 * second later, so it loops with a pause between rounds. The button opens the app details when the
 * host activity is an AboutView and otherwise goes back.
 */
package app.feature.about

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.scanner.BaseFragment
import eco.silence.my.R
import kotlinx.android.synthetic.main.fragment_email_verification_sent.*

class EmailVerificationSentFragment : BaseFragment() {

    companion object {
        fun newInstance() = EmailVerificationSentFragment()
    }

    /** Starts the animation again after one second, if the view still exists then. */
    private fun playAnimationDelayed() {
        emailVerificationSentAnimation.postDelayed({
            emailVerificationSentAnimation?.playAnimation()
        }, 1000)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_verification_sent, container, false)
    }

    override fun onDestroy() {
        emailVerificationSentAnimation?.clearAnimation()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailVerificationSentAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Restarting from the end callback, not from a repeat count, puts the one-second gap
            // between every round.
            override fun onAnimationEnd(animation: Animator) {
                playAnimationDelayed()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

        })
        // The first run also waits one second before it starts.
        playAnimationDelayed()

        emailVerificationSentButton.setOnClickListener {
            val activity = requireActivity()
            // Any host that is not an AboutView gets a plain back press.
            if (activity is AboutView) {
                activity.showAppDetails()
            } else {
                activity.onBackPressed()
            }
        }
    }

}
