/*
 * Screen with one retry button that restarts the app from the splash screen in a fresh task,
 * clears the app-updated flag and closes itself.
 */
package core2.maz.com.core2.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import core2.maz.com.core2.R
import core2.maz.com.core2.managers.PersistentManager

class RetryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retry)
        val retryButton = findViewById<Button>(R.id.retryButton)
        // The clear-task flags drop this screen and everything below it, so the splash screen
        // starts the app over.
        retryButton.setOnClickListener {
            val intent = Intent(this@RetryActivity, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            PersistentManager.setIsAppUpdated(false)
            finish()
        }
    }

}
