// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.telmetia.ouennavi.common.AWSConst;

/**
 * Uploads a file with one PUT to AWSConst.S3_URL_FORMAT (bucket, key) on a background thread and reports
 * IN_PROGRESS, then COMPLETED, or an error and FAILED; like the real SDK it fails when the returned ETag is
 * not the MD5 of what was sent.
 */
public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TransferUtility");
        thread.setDaemon(true);
        return thread;
    });

    private final AmazonS3Client s3;
    private final Context context;
    private final Map<Integer, TransferObserver> records = new ConcurrentHashMap<>();

    private TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private AmazonS3Client s3;
        private Context context;

        public Builder s3Client(AmazonS3Client s3) {
            this.s3 = s3;
            return this;
        }

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public TransferUtility build() {
            if (s3 == null) {
                throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            }
            if (context == null) {
                throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            }
            return new TransferUtility(s3, context);
        }
    }

    /**
     * Records live only in the in-memory map, and each upload is one request on this class's own
     * threads. The real utility runs transfers through its transfer service, keeps records in a
     * local database and splits large files into multipart uploads.
     */
    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata,
            CannedAccessControlList cannedAcl) {
        if (file == null || file.isDirectory() || !file.exists()) {
            throw new IllegalArgumentException("Invalid file: " + file);
        }
        int id = NEXT_ID.incrementAndGet();
        TransferObserver observer = new TransferObserver(id);
        records.put(id, observer);
        EXECUTOR.execute(() -> {
            observer.post(listener -> listener.onStateChanged(id, TransferState.IN_PROGRESS));
            try {
                long length = put(String.format(AWSConst.S3_URL_FORMAT, bucket, key), file, metadata, cannedAcl);
                // Progress is reported once, as the whole length after the PUT has succeeded,
                // while the real utility reports progress as bytes are sent.
                observer.post(listener -> listener.onProgressChanged(id, length, length));
                observer.post(listener -> listener.onStateChanged(id, TransferState.COMPLETED));
            } catch (IOException | NoSuchAlgorithmException e) {
                observer.post(listener -> listener.onError(id, e));
                observer.post(listener -> listener.onStateChanged(id, TransferState.FAILED));
            }
        });
        return observer;
    }

    /** Forgets the transfer; true when it was known. */
    public boolean deleteTransferRecord(int id) {
        return records.remove(id) != null;
    }

    private static long put(String url, File file, ObjectMetadata metadata, CannedAccessControlList cannedAcl)
            throws IOException, NoSuchAlgorithmException {
        // This PUT carries no signature or security token, and the s3 client given to the builder
        // is not used for it, while the real utility signs each request with that client's
        // credentials.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            String contentType = metadata != null ? metadata.getContentType() : null;
            connection.setRequestProperty("Content-Type", contentType != null ? contentType : "application/octet-stream");
            if (cannedAcl != null) {
                connection.setRequestProperty("x-amz-acl", cannedAcl.toString());
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    md5.update(buffer, 0, n);
                    out.write(buffer, 0, n);
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("PutObject " + url + ": status " + status);
            }
            String etag = connection.getHeaderField("ETag");
            String sent = String.format("%032x", new BigInteger(1, md5.digest()));
            if (etag != null && !etag.replace("\"", "").equalsIgnoreCase(sent)) {
                throw new IOException("PutObject " + url + ": ETag " + etag + " is not the MD5 of the data sent (" + sent + ")");
            }
            return file.length();
        } finally {
            connection.disconnect();
        }
    }
}
