/*
 * Holds fixed prompt texts. Two public shared instances ask for microphone access, and the
 * settings one ends with an extra line and a settings button label. Two private instances cover
 * contacts.
 */
package app.coupon3

class PermissionPrompt(val title: String?, val description: String?, val buttonLabel: String) {

    companion object{
        @JvmStatic
        val mapPrompt = PermissionPrompt(
            "マイクへのアクセスを許可してください",
            "お店でポイントをためる際に音を使うため、マイクへのアクセス権が必要です。写真や連絡先などの受け取りにも使います。",
            "マイクへのアクセスを許可する")
        @JvmStatic
        val settingsPrompt = PermissionPrompt(
            "マイクへのアクセスを許可してください",
            "お店でポイントをためる際に音を使うため、マイクへのアクセス権が必要です。写真や連絡先などの受け取りにも使います。\n設定でマイクへのアクセスを許可してください。",
            "設定を開く")
        /**
         * Title and description are both null; only the button label is set.
         */
        private val contactsPrompt = PermissionPrompt(null, null, "連絡先へのアクセスを許可する")
        private val contactsDeniedPrompt = PermissionPrompt(null, "連絡先へアクセスできません\n設定で連絡先へのアクセスを許可してください", "設定を開く")
    }
}
