/*
 * Shows the splash layout, then swaps itself for HomeFragment in the main_fragment container on a
 * later main-looper message.
 */
package app.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alrotro.app.obvivio.R

/**
 * First screen in main_fragment; as soon as it is shown it hands over to [HomeFragment].
 */
class SplashFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posted rather than run inside this callback, so the swap happens after it returns.
        Handler(Looper.getMainLooper()).post {
            // By then the fragment may be gone or its state saved; commit() would throw after a
            // state save, so in either case the swap is skipped.
            if (isAdded && !parentFragmentManager.isStateSaved) {
                parentFragmentManager.beginTransaction().replace(R.id.main_fragment, HomeFragment()).commit()
            }
        }
    }
}
