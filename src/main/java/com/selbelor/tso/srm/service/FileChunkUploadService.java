package com.selbelor.tso.srm.service;

import com.selbelor.tso.srm.model.MultipartFileParam;

import java.io.IOException;
import java.util.Set;

public interface FileChunkUploadService {

    /**
     * Stores one chunk for userId and returns the updated descriptor.
     */
    MultipartFileParam fileChunkUpload(MultipartFileParam multipartFileParam, String userId) throws IOException;

    Set<Integer> getUploadedChunks(String identifier);

    /**
     * Its result is used for the file type and for single-chunk identifiers.
     */
    String getFileExt(String fileName);
}
