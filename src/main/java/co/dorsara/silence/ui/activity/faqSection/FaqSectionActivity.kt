/*
 * Plays a guided FAQ walkthrough for one FaqSection passed in the intent. The presenter receives
 * the section and drives the screen by calling back setTitle, setAnimation2, showHint, clearHints
 * and hideHints. Hints are text views laid over a Lottie animation inside a frame container, at
 * positions scaled from a reference screen, and each is removed after its own delay. When the main
 * animation ends the presenter is told through onCloseClicked; the retry button asks it for
 * refreshView, and the close button finishes the activity. hideHints and clearHints switch between
 * the hint container and a final container that has its own animation.
 */
package co.dorsara.silence.ui.activity.faqSection

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.scanner.BaseActivity
import app.ui.util.hide
import app.ui.util.show
import co.dorsara.silence.application.SilenceApp
import co.dorsara.silence.domain.model.FaqSection
import com.airbnb.lottie.LottieAnimationView
import eco.silence.my.R
import javax.inject.Inject

class FaqSectionActivity : BaseActivity(), FaqSectionView{

    /**
     * Assigned in injectDependencies; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter :  FaqSectionPresenter

    companion object{
        fun createIntent(context: Context, faqSection: FaqSection): Intent {
            val intent = Intent(context, FaqSectionActivity::class.java)
            intent.putExtra("EXTRA_FAQ_SECTION", faqSection)
            return intent
        }
    }

    /**
     * Uses view ids, so it must run after setContentView; onCreate calls it after injection, so
     * the presenter is ready when a listener fires.
     */
    private fun setupListeners(){
        findViewById<Button>(R.id.closeButton).setOnClickListener{finish()}
        findViewById<TextView>(R.id.retryButton).setOnClickListener{presenter.refreshView()}
        val animationView = findViewById<LottieAnimationView>(R.id.animationView)
        animationView.addAnimatorListener(object: Animator.AnimatorListener{
            // The end of the main animation is reported to the presenter as a close event, and the
            // presenter decides what follows.
            override fun onAnimationEnd(animation: Animator?) {
                presenter.onCloseClicked()
            }
            override fun onAnimationRepeat(animation: Animator?) { }
            override fun onAnimationCancel(animation: Animator?) { }
            override fun onAnimationStart(animation: Animator?) {}
        })
    }



    private fun injectDependencies(){
        (application as SilenceApp).run{
            val appComponent = getAppComponent()
            val activityComponent = appComponent.createFaqSectionBuilder(FaqSectionViewModule(this@FaqSectionActivity))
            activityComponent.injectMembers(this@FaqSectionActivity)
        }
    }

    /**
     * animationName is handed to Lottie as an asset name; it replaces the current composition and
     * playback starts at once.
     */
    override fun setAnimation2(animationName: String) {
        findViewById<LottieAnimationView>(R.id.animationView).setAnimation(animationName)
        findViewById<LottieAnimationView>(R.id.animationView).playAnimation()
    }

    /**
     * Builds a one-off hint label, scales its reference coordinates to this screen, adds it to the
     * container and schedules its removal after delay seconds.
     */
    override fun showHint(message: String, positionX: Float, positionY: Float, delay: Int) {
        // Fade-in attached to the new label and fade-out set just before removal, each lasting
        // 1000 ms.
        val viewAnimation = AlphaAnimation(0.0f , 1.0f )
        viewAnimation.duration = 1000
        val viewAnimation2 =  AlphaAnimation(1.0f , 0.0f )
        viewAnimation2.duration = 1000

        val hintLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        hintLayoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.margin_xxlarge), resources.getDimensionPixelSize(R.dimen.margin_small), resources.getDimensionPixelSize(R.dimen.margin_xxlarge), resources.getDimensionPixelSize(R.dimen.margin_small))
        val mResources: Resources = resources
        val mScreenWidth = mResources.displayMetrics.widthPixels
        var mScreenHeight = mResources.displayMetrics.heightPixels
        // Positions are given for a 1080x2160 reference screen
        val convertedPositionX = mScreenWidth * positionX / 1080

        val hasMenuKey: Boolean = ViewConfiguration.get(getBaseContext()).hasPermanentMenuKey()
        val hasBackKey: Boolean = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

        // On screens with density below 2.5, another 100 px is taken off the usable height; for
        // example, 1280 px at density 2.0 becomes 1180 px.
        if (mResources.displayMetrics.density < 2.5f) {
            mScreenHeight -= 100
        }
        // The system navigation_bar_height dimension is subtracted only when the device has
        // neither a permanent menu key nor a back key. A resourceId of 0 means the dimension was
        // not found, and the height is then left as it is.
        if (!hasMenuKey && !hasBackKey) {
            //The device has navigation bar
            val resourceId = mResources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                mScreenHeight -= mResources.getDimensionPixelSize(resourceId)
            }
        }

        // Example: with a usable height of 1180 px, positionY 1080 gives 1180 * 1080 / 2160 = 590
        // px.
        val convertedPositionY = (mScreenHeight * positionY / 2160)

        val hintTextView = TextView(this, null , 0, R.style.FaqTextViewStyle)
        hintTextView.layoutParams = hintLayoutParams
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so x and y are exactly
        // the scaled pixel positions.
        hintTextView.x = android.util.TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, convertedPositionX, resources.displayMetrics )
        hintTextView.y = android.util.TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, convertedPositionY, resources.displayMetrics )
        hintTextView.animation = viewAnimation
        hintTextView.background = ContextCompat.getDrawable(this, R.drawable.background_rounded_semi_black_textview)
        // message is the name of a string resource, not the text itself. If no such name exists,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        hintTextView.text = getString(resources.getIdentifier(message , "string", packageName))

        findViewById <FrameLayout>(R.id.faqSectionContainerView).addView(hintTextView)
        // delay is in seconds; for example, 3 schedules removal after 3000 ms.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            hintTextView.animation = viewAnimation2
            findViewById <FrameLayout>(R.id.faqSectionContainerView).removeView(hintTextView)
        }, delay * 1000L)

    }


    /**
     * Hides the hint container instead of clearing it, so hints that were already added stay
     * attached until their own delayed removal runs.
     */
    override fun hideHints() {
        val container = findViewById<FrameLayout>(R.id.faqSectionContainerView)
        container.hide()

        val finalContainer = findViewById<ConstraintLayout>(R.id.faqSectionFinalContainer)
        finalContainer.show()

        val animationView = findViewById<LottieAnimationView>(R.id.finalAnimationView)
        animationView.playAnimation()

    }

    override fun setupViews() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.null_anim)
    }

    override fun onBackNavigated() {
        overridePendingTransition(R.anim.null_anim, R.anim.slide_out_to_right)
    }

    /**
     * Reverses hideHints: the hint container is shown again and the final animation is paused.
     */
    override fun clearHints() {
        val container = findViewById<FrameLayout>(R.id.faqSectionContainerView)
        container.show()

        val finalContainer = findViewById<ConstraintLayout>(R.id.faqSectionFinalContainer)
        finalContainer.hide()

        val animationView = findViewById<LottieAnimationView>(R.id.finalAnimationView)
        animationView.pauseAnimation()
    }

    /**
     * Replaces the generic FAQ title that onCreate sets before the presenter supplies the section.
     */
    override fun setTitle(title: String) {
        initToolbar(true, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_section)
        initToolbar(true, getString(R.string.menu_faqs))
        injectDependencies()
        setupListeners()

        val intent = getIntent()
        // If the extra is missing or cannot be read as a FaqSection, the presenter is never given
        // a section and the layout stays as inflated.
        intent.extras?.let {
            it.getParcelable<FaqSection>("EXTRA_FAQ_SECTION")?.let{
                presenter.showFaqSection(it)
            }
        }
    }

    override fun onDestroy() {
        presenter.onResume()
        super.onDestroy()
    }
}
