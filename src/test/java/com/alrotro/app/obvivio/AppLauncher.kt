package com.alrotro.app.obvivio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.fragment.HomeFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start command (`mvn test -Dtest=AppLauncher`): runs the app in its host, Robolectric, with the stand-in server,
 * shows the splash and then the home screen, saves target/screens/start.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test fun start() {
        println("stand-in server: " + TestHost.startServer())
        val activity = TestHost.launch().get()
        TestHost.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is HomeFragment }
        TestHost.waitFor(3000) { true }
        val root = activity.window.decorView
        // The decor view has been laid out by now, so width and height are above zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // PNG is lossless, so the quality of 100 has no effect on the saved file.
        File("target/screens/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to target/screens/start.png; texts on it:")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // A view that is not visible is skipped along with all of its children.
        if (view.visibility != View.VISIBLE) return
        // Blank texts are left out of the printed list.
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
