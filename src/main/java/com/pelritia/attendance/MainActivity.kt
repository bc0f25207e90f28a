/*
 * Entry activity: Hilt fills its two injected fields, and then the Compose content is set to the
 * themed navigation graph. Only on first creation does it first ask for any missing attendance
 * permissions and, if a teacher is signed in, queue a sync through SyncManager. Recreating the
 * activity with saved state skips both steps, so a rotation does not ask again or queue again.
 */
package com.pelritia.attendance

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.compose.rememberNavController
import com.pelritia.attendance.core.sync.SyncManager
import com.pelritia.attendance.data.local.UserSessionManager
import com.pelritia.attendance.ui.navigation.PelritiaNavGraph
import com.pelritia.attendance.ui.theme.PelritiaTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var syncManager: SyncManager

    @Inject
    lateinit var sessionManager: UserSessionManager

    /**
     * Must be a field initializer so the launcher is registered before the activity starts. The
     * callback is empty, so this activity does nothing with the grant results.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start rather than a recreation after a configuration change.
        if (savedInstanceState == null) {
            requestAttendancePermissions()
            // Upload the sessions a teacher sealed while offline
            if (sessionManager.isTeacherLoggedIn()) syncManager.enqueueImmediateSync()
        }
        setContent {
            PelritiaTheme {
                PelritiaNavGraph(rememberNavController())
            }
        }
    }

    private fun requestAttendancePermissions() {
        // Before Android 12, BLE scanning needs the location permission instead of the Bluetooth ones
        val wanted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, the advertise permission is requested as well as scan, so
            // this one phone can both broadcast and scan.
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.CAMERA)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        }
        val missing = wanted
            .filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // Only the permissions not yet granted are requested; when all are granted, no dialog is
        // launched.
        if (missing.isNotEmpty()) permissionRequest.launch(missing.toTypedArray())
    }
}
