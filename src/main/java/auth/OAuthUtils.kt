/*
 * Provides stateless helpers for an OAuth sign-in: checking that an installed package is signed
 * with an expected certificate, and encoding request parameters. isOfficialTwitterApp passes two
 * package names, each paired with its own expected certificate string, to hasValidSignature and
 * succeeds if either matches. buildQueryString walks a sorted map and runs every key and value
 * through percentEncode twice, which uses urlEncode for UTF-8 form encoding before rewriting a few
 * characters.
 */
package auth

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TreeMap

object OAuthUtils {

    /**
     * Looks the package up with its signing certificates and compares each certificate's hex form
     * from toCharsString against requiredSignature. A missing package, a null PackageInfo or
     * absent signingInfo all give false. With several signers, every current signer must match;
     * otherwise every entry in the certificate history must match, so one mismatch anywhere
     * returns false.
     */
    fun hasValidSignature(pm: PackageManager, packageName: String, requiredSignature: String): Boolean {
        val pi:  PackageInfo = try {
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES) ?:
            return false
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        // apply returns signingInfo itself, so the elvis return only fires when signingInfo is
        // null; the returns inside the block leave the whole method.
        pi.signingInfo?.apply {
            if (hasMultipleSigners()) {
                for (signature: android.content.pm.Signature in apkContentsSigners) {
                    if (requiredSignature != signature.toCharsString()) {
                        return false
                    }
                }
            } else {
                for (signature: android.content.pm.Signature in signingCertificateHistory) {
                    if (requiredSignature != signature.toCharsString()) {
                        return false
                    }
                }
            }
        } ?: return false

        return true
    }

    /**
     * Keys come out of the TreeMap in sorted order. Each key and value is joined with %3D, and
     * pairs are joined with %26, the encoded forms of '=' and '&'. The second percentEncode
     * escapes the '%' from the first pass: key "a b" becomes "a%20b", then "a%2520b". A null value
     * encodes to an empty string, leaving "k%3D", and an empty map yields an empty string.
     */
    fun buildQueryString(params: TreeMap<String, String?>): String {
        val stringBuilder = StringBuilder()
        val numParams = params.size
        var i = 0
        for ((k, v) in params) {
            stringBuilder.append(percentEncode(percentEncode(k))).append("%3D").append(percentEncode(percentEncode(v)))
            // Counting entries puts a separator between pairs but none after the last.
            i ++
            if (i < numParams) stringBuilder.append("%26")
        }
        return stringBuilder.toString()
    }

    fun isOfficialTwitterApp(context: Context): Boolean {
        val pm = context.packageManager
        val twitterOfficialRequiredSignature =
            "3082025d308201c6a00302010202044bd76cce300d06092a864886f70d01010505003073310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f31163014060355040a130d547769747465722c20496e632e310f300d060355040b13064d6f62696c65311630140603550403130d4c656c616e6420526563686973301e170d3130303432373233303133345a170d3438303832353233303133345a3073310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f31163014060355040a130d547769747465722c20496e632e310f300d060355040b13064d6f62696c65311630140603550403130d4c656c616e642052656368697330819f300d06092a864886f70d010101050003818d003081890281810086233c2e51c62232d49cc932e470713d63a6a1106b38f9e442e01bc79ca4f95c72b2cb3f1369ef7dea6036bff7c4b2828cb3787e7657ad83986751ced5b131fcc6f413efb7334e32ed9787f9e9a249ae108fa66009ac7a7932c25d37e1e07d4f9f66aa494c270dbac87d261c9668d321c2fba4ef2800e46671a597ff2eac5d7f0203010001300d06092a864886f70d0101050500038181003e1f01cb6ea8be8d2cecef5cd2a64c97ba8728aa5f08f8275d00508d64d139b6a72c5716b40a040df0eeeda04de9361107e123ee8d3dc05e70c8a355f46dbadf1235443b0b214c57211afd4edd147451c443d49498d2a7ff27e45a99c39b9e47429a1dae843ba233bf8ca81296dbe1dc5c5434514d995b0279246809392a219b"

        val twitterBetaRequiredSignature =
            "308203523082023aa00302010202044fd0006b300d06092a864886f70d0101050500306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f3110300e060355040a130754776974746572310f300d060355040b13064d6f62696c65311430120603550403130b4a6f6e617468616e204c65301e170d3132303630373031313431395a170d3339313032343031313431395a306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f3110300e060355040a130754776974746572310f300d060355040b13064d6f62696c65311430120603550403130b4a6f6e617468616e204c6530820122300d06092a864886f70d01010105000382010f003082010a028201010089e6cbdfed4288a9c0a215d33d4fa978a5bdd20be426ef4b497d358a9fd1c6efec9684f059f6955e60e5fda1b5910bb2d097e7421a78f9c81e95cd8ef3bf50add7f8d9f073c0478736a6c7fd38c5871559783a76420d37f3f874f2114ec02532e85587791d24037485b1b95ec8cbc75b52042867988b51c7c3589d5b5972fd20a2e8a7c9ced986873f5008a418b2921daa7cfb78afc174eecdb8a79dc0961bea9740d09c4656ac9b8c86263a788e35af1d4a3f86ce053a1aefb5369def91614a390219f896f378712376baa05934a341798950e229f4f735b86004952b259f23cc9fc3b8c1bc8171984884dc92940e91f2e9a78a84a78f0c2946b7e37bbf3b9b0203010001300d06092a864886f70d010105050003820101001cf15250365e66cc87bb5054de1661266cf87907841016b20dfa1f9f59842020cbc33f9b4d41717db0428d11696a0bade6a4950a48cc4fa8ae56c850647379a5c2d977436b644162c453dd36b7745ccb9ff0b5fc070125024de73dab6dcda5c69372e978a49865f569927199ed0f61d7cbee1839079a7da2e83f8c90f7421a8c81b3f17f1cc05d52aedac9acd6e092ffd9ad572960e779a5b91a78e1aeb2b3c7b24464bd223c745e40abd74fc586310809520d183443fcca3c6ade3be458afedbd3325df9c0e552636e35bb55b240eb8c0ba3973c4fb81213f22363be2d70e85014650c2f4fc679747a7ec31ea7b08da7dd9b9ba279a7fbbc1bd440fbe831bf4"
        // Either package qualifies, but only when it is signed with the certificate string paired
        // with its own name.
        return hasValidSignature(pm, "com.twitter.android", twitterOfficialRequiredSignature) ||
            hasValidSignature(pm, "com.twitter.android.beta", twitterBetaRequiredSignature)
    }

    /**
     * Turns URLEncoder's form encoding into strict percent-encoding: '*' becomes %2A, the '+' that
     * stands for a space becomes %20, and %7E turns back into '~'. A literal '+' in the input is
     * already %2B after urlEncode, so this pass leaves it alone. For example, "a *~" encodes to
     * "a+*%7E" and then to "a%20%2A~".
     */
    fun percentEncode(s: String?): String {
        if (s == null) {
            return ""
        }
        val out = StringBuilder()
        val encoded: String = urlEncode(s)
        var focus: Char
        val length = encoded.length
        var i = 0
        while (i < length) {
            focus = encoded[i]
            when (focus) {
                '*' ->
                    out.append("%2A")
                '+' ->
                    out.append("%20")
                '%' -> if (i + 2 < length &&
                    encoded[i + 1] == '7' && encoded[i + 2] == 'E'
                ) {
                    out.append('~')
                    // Skipping two more characters, plus the i++ below, consumes all of %7E; the i
                    // + 2 < length check keeps the lookahead inside the string.
                    i += 2
                } else {
                    out.append(focus)
                }
                else ->
                    // This handles all the unreserved chars.
                    out.append(focus)
            }
            i++
        }
        return out.toString()
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is wrapped in an unchecked
     * one instead of being declared.
     */
    fun urlEncode(string: String): String = try {
        URLEncoder.encode(string, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        // This should never occur
        throw RuntimeException(e)
    }
}
