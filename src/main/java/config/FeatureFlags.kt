package config

/**
 * Build settings of the sign-in services: the LINE Login channel and the X (Twitter) consumer this app signs in as.
 */
object FeatureFlags {
    const val LINE_CHANNEL_ID = "1000000001"
    const val twitterConsumerKey = "jiriri-consumer-key"
    const val twitterConsumerSecret = "jiriri-consumer-secret"
}
