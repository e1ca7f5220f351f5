package com.amazonaws;

/**
 * Stand-in for the AWS SDK for Android (not served): an error answer from the service.
 */
public class AmazonServiceException extends AmazonClientException {
    public AmazonServiceException(String message) {
        super(message);
    }
}
