package com.amazonaws.services.s3.model;

import java.io.File;

/**
 * Stand-in for the AWS SDK for Android (not served): a file to put into a bucket under a key.
 */
public class PutObjectRequest {
    final String bucketName;
    final String key;
    final File file;
    ObjectMetadata metadata;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
    }

    public PutObjectRequest withMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
