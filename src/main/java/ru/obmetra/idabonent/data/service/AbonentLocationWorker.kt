/*
 * Gets the device's current location inside a WorkManager job and returns it to callers as a Flow.
 * execute enqueues a one-time expedited request and watches its WorkInfo. doWork first moves the
 * worker to the foreground with the notification from getForegroundInfo. It then waits for
 * AbonentLocationService's callback and writes latitude and longitude to the output Data. The
 * companion keys link doWork writing that Data to execute reading it back.
 */
package ru.obmetra.idabonent.data.service

import android.content.Context
import android.location.Location
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.asFlow
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import ru.obmetra.idabonent.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AbonentLocationWorker(
    context: Context, parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    private val notificationManager = context.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    private val idChannel by lazy {
        applicationContext.getString(R.string.app_notification_channel_id)
    }

    val locationService = AbonentLocationService(context)

    override suspend fun doWork(): Result {
        // This runs before the location request, so the job shows its notification and runs as
        // foreground work while it waits. getForegroundInfo also creates the channel that
        // notification needs.
        setForeground(getForegroundInfo())

        val location = fetchLocation()

        val data = workDataOf(
            KEY_LATITUDE to location.latitude,
            KEY_LONGITUDE to location.longitude
        )

        return Result.success(data)
    }

    private suspend fun fetchLocation(): Location {
        // Turns the callback API into a suspend call: doWork stays suspended until the callback
        // fires, and the Location passed to it becomes the return value.
        return suspendCoroutine { continuation ->
            locationService.requestCurrentLocation(
                callback = {
                    continuation.resume(it)
                }
            )
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = applicationContext.getString(R.string.notification_fetch_location_title)
        val content = applicationContext.getString(R.string.notification_fetch_location_content)

        // Notification channels exist only from API 26. Registering the same id again on later
        // runs does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                idChannel,
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )

            notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(
            applicationContext, idChannel
        ).setContentTitle(title).setTicker(title).setContentText(
            content
        ).setSmallIcon(R.mipmap.ic_splash).build()

        return ForegroundInfo(941, notification)
    }

    companion object {
        const val KEY_LATITUDE = "KEY_LATITUDE"
        const val KEY_LONGITUDE = "KEY_LONGITUDE"

        fun execute(context: Context): Flow<Location> {
            // If the app has no expedited quota left, the request still runs, as ordinary work.
            val request = OneTimeWorkRequestBuilder<AbonentLocationWorker>().setExpedited(
                OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            ).build()

            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(request)

            // Only a successfully finished work carries the location in its output data
            return workManager.getWorkInfoByIdLiveData(request.id).asFlow().filter {
                // Failed or cancelled work never reaches this state, so the returned flow then
                // emits nothing. It also does not complete after the single success.
                it.state == WorkInfo.State.SUCCEEDED
            }.map { workInfo ->
                val outputData = workInfo.outputData
                // The 0.0 default only applies when a key is missing, and successful output from
                // doWork always has both keys.
                val latitude = outputData.getDouble(KEY_LATITUDE, 0.0)
                val longitude = outputData.getDouble(KEY_LONGITUDE, 0.0)

                // Only latitude and longitude make the round trip. Accuracy, time and other fields
                // of the fix are not stored in the Data.
                Location("DUMMY_LOCATION_PROVIDER").apply {
                    this.latitude = latitude
                    this.longitude = longitude
                }
            }
        }
    }
}
