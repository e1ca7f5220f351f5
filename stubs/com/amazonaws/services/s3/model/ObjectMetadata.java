package com.amazonaws.services.s3.model;

/**
 * Stand-in for the AWS SDK for Android (not served): the metadata sent with an object.
 */
public class ObjectMetadata {
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
