/*
 * Serializable bucket record whose identity rests only on bucketId. equals and hashCode both use
 * it, so two entries with the same id collapse in a set whatever their name, thumbnail or size.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;

public class BucketEntry implements Serializable {
    public int bucketId;
    public String bucketName;
    public String bucketUrl;
    public int bucketSize;

    /**
     * bucketSize is not set here and stays 0 until setBucketSize; a null name is stored as "".
     */
    public BucketEntry(int bucketId, String bucketName, String thumbnailUrl) {
        this.bucketId = bucketId;
        this.bucketName = ensureNotNull(bucketName);
        this.bucketUrl = thumbnailUrl;
    }

    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof BucketEntry) {
            BucketEntry bucketEntry = (BucketEntry) object;
            return bucketId == bucketEntry.bucketId;
        }
        return false;
    }

    public int getBucketSize() {
        return bucketSize;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }

    public void setBucketSize(int bucketSize) {
        this.bucketSize = bucketSize;
    }
}
