/*
 * Acts as a routing screen with no layout of its own. On creation it forwards to the SIM
 * activation activity if that one reports it exists, otherwise to the eSIM one if it exists, and
 * otherwise back to the main screen. In every case it then finishes itself.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity

@FlowPreview
@ExperimentalCoroutinesApi
class EsiaKeyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SimActivity.isExist) {
            startActivity(Intent(this, SimActivity::class.java))
        } else if (EsimActivity.isExist) {
            startActivity(Intent(this, EsimActivity::class.java))
        } else {
            Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP closes any activities above an existing MainActivity in the task
                // rather than stacking a new copy on top of them.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(this)
            }
        }
        // Finishing in every branch keeps this routing screen out of the back stack.
        finish()
    }
}
