/*
 * Carries one chunk of a chunked file upload: which file it belongs to (identifier, filename,
 * storage path), which chunk it is and its sizes, totals for the whole file, the set of chunk
 * numbers already uploaded, and the chunk's data stream. It is a plain mutable holder with no
 * validation, so every field may be null or zero until set. FileChunkUploadService takes an
 * instance with a storage path and returns one, and its uploaded-chunk lookup yields the same
 * Set<Integer> type as the uploaded field.
 */
package com.selbelor.tso.srm.core.model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Set;

public class MultipartFileParam implements Serializable {

    /**
     * Fixed so serialized forms stay compatible when the class is recompiled, instead of relying
     * on a computed id.
     */
    private static final long serialVersionUID = 6842230502389881345L;

    private String identifier;

    private String filename;

    private String fileStorePath;

    private int chunkNumber;

    private long chunkSize;

    private long currentChunkSize;

    private int totalChunks;

    /**
     * A long, like the chunk sizes above, so files of 2 GiB and more fit.
     */
    private long totalSize;

    /**
     * The setter stores the caller's Set reference directly, so later changes to that Set show
     * through this field.
     */
    private Set<Integer> uploaded;

    /**
     * Not transient, and InputStream does not implement Serializable, so Java serialization of an
     * instance works only when this is null or its runtime class is serializable.
     */
    private InputStream attachment;

    public String getIdentifier() {
        return identifier;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileStorePath() {
        return fileStorePath;
    }

    public int getChunkNumber() {
        return chunkNumber;
    }

    public long getChunkSize() {
        return chunkSize;
    }

    public long getCurrentChunkSize() {
        return currentChunkSize;
    }

    public int getTotalChunks() {
        return totalChunks;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public Set<Integer> getUploaded() {
        return uploaded;
    }

    public InputStream getAttachment() {
        return attachment;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileStorePath(String fileStorePath) {
        this.fileStorePath = fileStorePath;
    }

    public void setChunkNumber(int chunkNumber) {
        this.chunkNumber = chunkNumber;
    }

    public void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setCurrentChunkSize(long currentChunkSize) {
        this.currentChunkSize = currentChunkSize;
    }

    public void setTotalChunks(int totalChunks) {
        this.totalChunks = totalChunks;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUploaded(Set<Integer> uploaded) {
        this.uploaded = uploaded;
    }

    public void setAttachment(InputStream attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        // Prints the attachment's own toString rather than reading it, so logging an instance does
        // not consume the stream.
        return "MultipartFileParam(identifier=" + this.getIdentifier() + ", filename=" + this.getFilename() + ", fileStorePath=" + this.getFileStorePath() + ", chunkNumber=" + this.getChunkNumber() + ", chunkSize=" + this.getChunkSize() + ", currentChunkSize=" + this.getCurrentChunkSize() + ", totalChunks=" + this.getTotalChunks() + ", totalSize=" + this.getTotalSize() + ", uploaded=" + this.getUploaded() + ", attachment=" + this.getAttachment() + ")";
    }
}
