package com.amazonaws;

/**
 * Stand-in for the AWS SDK for Android (not served): a failure on the client side, such as no
 * connection.
 */
public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
