/*
 * Uploads a self-check result to S3 as two objects: a zip of all the result's files and an
 * indented JSON summary. Both keys are built from the session prefix and the Cognito identity id.
 * uploadAsync does the work in MyApp.instance's coroutine scope and delivers the Outcome to the
 * listener on the main dispatcher. Each failure path returns an error Outcome instead of throwing,
 * and success carries the ETag of the JSON object.
 */
package app.selfcheck

import android.util.Log
import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import java.io.ByteArrayInputStream
import java.io.File
import app.util.DeviceInfo
import app.util.FileUtils
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object SelfCheckUploader {
    @JvmStatic
    fun uploadAsync(selfCheckContext: CheckSession, result: SelfCheckResult, onEndUpload: SelfCheckResult.ResultListener) {
        // No dispatcher is given, so the upload runs on whatever context MyApp.instance's scope
        // provides.
        MyApp.instance.launch {
            val outcome = uploadToS3(selfCheckContext, result)
            // The listener is called on the main dispatcher, so it may update the UI.
            launch(Dispatchers.Main) {
                onEndUpload.onResult(outcome)
            }
        }
    }

    private fun uploadToS3(selfCheckContext: CheckSession, result: SelfCheckResult): SelfCheckResult.Outcome {
        val regions = Regions.AP_NORTHEAST_1
        val credentialsProvider = CognitoCachingCredentialsProvider(
                selfCheckContext.context.applicationContext,
                "ap-northeast-1:00000000-0000-0000-0000-000000000000",
                regions)
        val id: String
        try {
            // Getting the identity id can fail with AmazonClientException, which returns an error
            // before any zip is made.
            id = credentialsProvider.identityId!!
        } catch (e: AmazonClientException) {
            return SelfCheckResult.Outcome.error(e)
        }
        // With prefix "run1" and id X, the keys become data/run1_X.wav.zip and data/run1_X.json.
        val prefix = selfCheckContext.prefix + "_" + id
        val wavFile = File(selfCheckContext.dir, "$prefix.wav.zip")
        // All result files go into one zip whatever their type. A zip failure yields an error with
        // no exception, which prints as "Error()".
        if (!FileUtils.zipFiles(listOf(*result.files), wavFile)) {
            return SelfCheckResult.Outcome.error(null)
        }
        val s3 = AmazonS3Client(credentialsProvider, Region.getRegion(regions))
        val eTag: String = try {
            // オーディオファイルをアップロード
            val metadata = ObjectMetadata()
            metadata.contentType = "application/zip"
            // The zip is uploaded before the JSON, so if the JSON upload fails the zip stays in
            // the bucket.
            val disableSSLRequest = PutObjectRequest("self-check-result", "data/${wavFile.name}", wavFile).withMetadata(metadata)
            s3.putObject(disableSSLRequest)
            Log.d("SelfCheckResult", "upload wav file name is data/${wavFile.name}")

            // Jsonをアップロード
            val bodyObj = JSONObject().apply {
                put("awsId", id)
                put("SSTUserID", selfCheckContext.userId)
                put("date", SelfCheckResult.dateFormat.format(selfCheckContext.date))
                // The "file" field names the zip, which links the JSON object to its archive.
                put("file", wavFile.name)
                put("zeetleVersion", "5.30.00.07")
                put("model", DeviceInfo.getBuildInfo())
                put("result", result.toJson())
            }
            // Serialized with an indent of 4 and encoded as UTF-8 bytes.
            val jsonByteArray = bodyObj.toString(4).toByteArray(Charsets.UTF_8)
            val jsonStream = ByteArrayInputStream(jsonByteArray)
            val jsonMetadata = ObjectMetadata()
            jsonMetadata.contentType = "application/json"
            val putJsonObjectRequest = s3.putObject("self-check-result", "data/$prefix.json", jsonStream, jsonMetadata)
            putJsonObjectRequest.eTag
        } catch (e: AmazonServiceException) {
            e.printStackTrace()
            return SelfCheckResult.Outcome.error(e)
        } catch (e: AmazonClientException) {
            e.printStackTrace()
            return SelfCheckResult.Outcome.error(e)
        } catch (e: JSONException) {
            e.printStackTrace()
            return SelfCheckResult.Outcome.error(e)
        }
        // The success message is the JSON object's ETag, and Outcome.toString shows only its first
        // four characters.
        return SelfCheckResult.Outcome.success(eTag)
    }
}
