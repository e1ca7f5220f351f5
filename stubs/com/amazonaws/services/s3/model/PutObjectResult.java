package com.amazonaws.services.s3.model;

/**
 * Stand-in for the AWS SDK for Android (not served): the answer to a put, with the object's ETag.
 */
public class PutObjectResult {
    private final String eTag;

    public PutObjectResult(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
