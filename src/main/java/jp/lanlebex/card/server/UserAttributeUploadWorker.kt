/*
 * Reads the current user's stored attribute row from the app database and sends it, converted to
 * the request's string and int forms, with its version. UploadWorker then maps the reply to
 * success, failure or retry.
 */
package jp.lanlebex.card.server

import android.content.Context
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.core.AppComponent
import app.model.Profile
import jp.lanlebex.card.db.AppDatabase

/**
 * Sends the user's attributes as UserAttributeUploader stored them; with no stored row there is
 * nothing to send.
 */
class UserAttributeUploadWorker(context: Context, params: WorkerParameters) : UploadWorker(context, params) {
    override fun upload(api: ApiClient): ApiClient.RequestResult? {
        val dao = AppDatabase.getInstance(applicationContext).userAttributeDao()
        val ua = dao.findByUserId(AppComponent.get().userId)
        // Returning null makes UploadWorker report success, so with no row the work ends without a
        // retry.
        if (ua == null) return null
        return api.requestRegisterUserAttribute(
            Profile.BirthDateConverter.formatBirthDate(ua.birthDate),
            Profile.GenderConverter.genderToString(ua.gender),
            Profile.LocationFlagConverter.locationFlagToString(ua.locationFlag)?.toInt(),
            ua.version
        )
    }
}
