package com.selbelor.tso.srm.core.service;

import com.selbelor.tso.srm.core.model.MultipartFileParam;

import java.io.IOException;
import java.util.Set;

/**
 * Chunks of one file are grouped by their identifier, which is also the key for listing the chunk
 * numbers already uploaded.
 */
public interface FileChunkUploadService {

    /**
     * 文件分片上传
     *
     * @param param
     * @param fileStorePath
     * @return
     * @throws IOException
     */
    MultipartFileParam fileChunkUpload(MultipartFileParam param, String fileStorePath) throws IOException;

    /**
     * 获取已上传的分片
     *
     * @param identifier
     * @return
     */
    Set<Integer> getUploadedChunks(String identifier);
}
