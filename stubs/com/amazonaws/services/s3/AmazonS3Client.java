/*
 * Uploads objects by HTTP PUT without signing them: the SDK's client signs each request with the
 * provider's AWS credentials, but this one sends only the Cognito identity id as a request header.
 */
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the AWS SDK for Android (not served): puts objects with HTTP PUT
 * {endpoint}/{bucket}/{key}. The endpoint is the region's S3 endpoint unless the system property
 * s3.endpoint names another (the S3 replacement in stubs/s3server).
 */
public class AmazonS3Client {
    private final String endpoint;
    private final CognitoCachingCredentialsProvider credentials;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentials, Region region) {
        this.credentials = credentials;
        this.endpoint = System.getProperty("s3.endpoint", "https://s3." + region.getName() + ".amazonaws.com");
    }

    public PutObjectResult putObject(PutObjectRequest request) {
        try (InputStream in = new FileInputStream(request.getFile())) {
            return put(request.getBucketName(), request.getKey(), in, request.getMetadata());
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read " + request.getFile(), e);
        }
    }

    public PutObjectResult putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        return put(bucketName, key, input, metadata);
    }

    private PutObjectResult put(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(endpoint + "/" + bucketName + "/" + key).openConnection();
            con.setRequestMethod("PUT");
            con.setDoOutput(true);
            con.setRequestProperty("x-amz-identity-id", credentials.getIdentityId());
            if (metadata != null && metadata.getContentType() != null) {
                con.setRequestProperty("Content-Type", metadata.getContentType());
            }
            try (OutputStream out = con.getOutputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = input.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            int code = con.getResponseCode();
            // A non-2xx status becomes an exception that carries the code only in its message
            // text, while the SDK's AmazonServiceException also exposes it through getStatusCode.
            if (code / 100 != 2) {
                throw new AmazonServiceException("Status Code: " + code + ", " + con.getResponseMessage());
            }
            String eTag = con.getHeaderField("ETag");
            return new PutObjectResult(eTag == null ? null : eTag.replace("\"", ""));
        } catch (IOException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        }
    }
}
