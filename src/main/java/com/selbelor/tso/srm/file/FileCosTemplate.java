/*
 * Reads metadata for, uploads, deletes and streams objects in a COS bucket behind the FileTemplate
 * operations. Each public method first makes sure the shared static client exists, building it
 * lazily through createClient, then makes its client call. Metadata and upload results become
 * FileDTO values, with file types taken from FileChunkUploadService.getFileExt. An upload is also
 * described as a one-chunk MultipartFileParam whose fields feed the returned DTO. Downloads write
 * straight into the response of the servlet request bound to the calling thread.
 */
package com.selbelor.tso.srm.file;

import com.selbelor.tso.common.dto.FileDTO;
import com.selbelor.tso.common.exception.FileManipulaException;
import com.selbelor.tso.srm.model.MultipartFileParam;
import com.selbelor.tso.srm.service.FileChunkUploadService;
import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.endpoint.UserSpecifiedEndpointBuilder;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.model.COSObject;
import com.qcloud.cos.model.COSObjectInputStream;
import com.qcloud.cos.model.GetObjectRequest;
import com.qcloud.cos.model.ObjectMetadata;
import com.qcloud.cos.model.PutObjectResult;
import com.qcloud.cos.region.Region;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Component("fileCosTemplate")
public class FileCosTemplate implements FileTemplate {

    @Autowired
    private FileChunkUploadService fileChunkUploadService;

    /**
     * Shared by all instances and assigned once by createClient; volatile, so a thread that sees
     * it non-null outside the lock also sees the fully built client.
     */
    public static volatile COSClient cosClient=null;

    private String secretId = "YOUR_SECRET_ID";
    private String secretKey = "YOUR_SECRET_KEY";

    private String bucketName = "YOUR_BUCKET_NAME";

    /**
     * host:port of an object storage reached over http instead of the region's; unset uses the region
     */
    @Value("${cos.endpoint:}")
    private String endpoint;

    public static void main(String[] args) {
        FileCosTemplate fileCosTemplate =new FileCosTemplate();
        fileCosTemplate.statFile("YOUR_BUCKET_NAME","test");
    }

    /**
     * Callers test cosClient without the lock, so two threads can both reach this method; the
     * recheck under synchronized stops a second client being built. The region is fixed, and a
     * non-blank endpoint switches to plain http with that host given as both endpoint builder
     * arguments.
     */
    private synchronized void createClient(){
        if (cosClient != null) {
            return;
        }
        // 1 初始化用户身份信息(secretId, secretKey)
        COSCredentials cred = new BasicCOSCredentials(secretId, secretKey);
        // 2 设置bucket的地域
        Region region = new Region("ap-guangzhou");
        ClientConfig clientConfig = new ClientConfig(region);
        if (StringUtils.isNotBlank(endpoint)) {
            clientConfig.setHttpProtocol(HttpProtocol.http);
            clientConfig.setEndpointBuilder(new UserSpecifiedEndpointBuilder(endpoint, endpoint));
        }
        // 3 生成cos客户端
        cosClient = new COSClient(cred, clientConfig);
    }

    @Override
    public FileDTO statFile(String bucketName, String key) {
        if(cosClient==null){
            createClient();
        }
        ObjectMetadata objectMetadata = cosClient.getObjectMetadata(bucketName, key);
        if (objectMetadata == null){
            throw new FileManipulaException("未找到文件");
        }
        return getFileDto(objectMetadata,key);
    }

    @Override
    public FileDTO putFile(String bucketName, String key, MultipartFile file) throws IOException {
        if(cosClient==null){
            createClient();
        }
        ObjectMetadata objectMetadata = new ObjectMetadata();
        PutObjectResult putObjectResult = cosClient.putObject(bucketName,key,file.getInputStream(),objectMetadata);
        putObjectResult.getETag();
        // The DTO returned below is built from the upload's own name and size, stamped with the
        // local time, and carries no ETag from the stored object.
        MultipartFileParam multipartFileParam = getMultipartFileParam(file);
        // The descriptor's own stream is not read here.
        multipartFileParam.getAttachment().close();
        return getFileDTO(multipartFileParam);
    }

    @Override
    public void removeFile(String bucketName, String key) {
        if(cosClient==null){
            createClient();
        }
        cosClient.deleteObject(bucketName,key);
    }

    @Override
    public void downloadFile(String bucketName, String key) throws IOException {
        if(cosClient==null){
            createClient();
        }
        GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, key);
        COSObject cosObject = cosClient.getObject(getObjectRequest);
        COSObjectInputStream cosObjectInput = cosObject.getObjectContent();
        // The response comes from RequestContextHolder, so this needs a request bound to the
        // current thread; outside one, the attributes are null and this line throws.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        // Try-with-resources closes the object stream and the servlet output stream when copying
        // ends, including on a read error.
        try(cosObjectInput; ServletOutputStream outStream = response.getOutputStream()){
            // Copies in 4 KB blocks until read returns -1, writing only readLength bytes each time
            // because a read may fill part of the buffer; a 10,000-byte object goes out as 4096,
            // 4096 and 1808.
            byte[] buf = new byte[4 * 1024]; // 4K buffer
            int readLength;
            while ((readLength = cosObjectInput.read(buf)) != -1) {
                outStream.write(buf, 0, readLength);
            }
        }
    }

    /**
     * Looks up headers in the raw metadata map by name and casts them to String, Date and Long.
     * The DTO name is the object key itself.
     */
    private FileDTO getFileDto(ObjectMetadata objectMetadata, String key){
        Map<String, Object> rawMetadata = objectMetadata.getRawMetadata();
        FileDTO fileDTO = new FileDTO();
        fileDTO.setName(key);
        fileDTO.setHash((String)rawMetadata.get("ETag"));
        fileDTO.setType(fileChunkUploadService.getFileExt(key));
        fileDTO.setPutTime((Date)rawMetadata.get("Last-Modified"));
        fileDTO.setLength((Long) rawMetadata.get("Content-Length"));
        return fileDTO;
    }

    /**
     * Describes the whole upload as chunk 1 of 1, with chunk size, current size and total size all
     * equal to the file size. A 2048-byte report.pdf gets the identifier "2048-" followed by
     * getFileExt("report.pdf"). A second input stream is opened for attachment, which putFile
     * closes.
     */
    private MultipartFileParam getMultipartFileParam(MultipartFile file) throws IOException{
        long size = file.getSize();
        String filename = file.getOriginalFilename();
        MultipartFileParam multipartFileParam = new MultipartFileParam();
        multipartFileParam.setAttachment(file.getInputStream());
        multipartFileParam.setIdentifier(size+"-"+fileChunkUploadService.getFileExt(filename));
        multipartFileParam.setTotalSize(size);
        multipartFileParam.setFilename(filename);
        multipartFileParam.setChunkSize(size);
        multipartFileParam.setChunkNumber(1);
        multipartFileParam.setCurrentChunkSize(size);
        multipartFileParam.setTotalChunks(1);
        return multipartFileParam;
    }

    private FileDTO getFileDTO(MultipartFileParam multipartFileParam){
        FileDTO fileDTO = new FileDTO();
        fileDTO.setLength(multipartFileParam.getTotalSize());
        fileDTO.setLink(multipartFileParam.getFileStorePath());
        fileDTO.setName(multipartFileParam.getFilename());
        fileDTO.setPutTime(new Date());
        fileDTO.setType(fileChunkUploadService.getFileExt(fileDTO.getName()));
        return fileDTO;
    }
}
