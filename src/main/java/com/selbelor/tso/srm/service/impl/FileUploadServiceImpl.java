/*
 * Saves each uploaded chunk's bytes in a Redis hash keyed by the file identifier, with the chunk
 * number as the field. Once the hash holds as many fields as the total chunk count, chunks
 * 1..totalChunks are joined in memory and written to disk under the user's dated folder, and the
 * hash is deleted. Every call returns the chunk numbers still stored, with the attachment cleared.
 */
package com.selbelor.tso.srm.service.impl;

import com.selbelor.tso.base.service.RedisCacheService;
import com.selbelor.tso.common.exception.BusinessException;
import com.selbelor.tso.common.util.SnowflakeIdUtil;
import com.selbelor.tso.srm.model.MultipartFileParam;
import com.selbelor.tso.srm.service.FileChunkUploadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.assertj.core.util.Sets;
import org.springframework.stereotype.Service;

@Service
public class FileUploadServiceImpl implements FileChunkUploadService {

  private static final String FILE_SYSTEM_PATH = "/opt/nfsshare/";

  /**
   * Matches any whitespace character or single quote, which are stripped from the short file name.
   */
  private static final Pattern PATTERN = Pattern.compile("\\s|'");

  private final RedisCacheService redisService;


  public FileUploadServiceImpl(RedisCacheService redisService) {
    this.redisService = redisService;
  }


  /**
   * Synchronized on this instance, so within this instance the count check and assembly of one
   * call cannot interleave with another call's chunk write.
   */
  @Override
  public synchronized MultipartFileParam fileChunkUpload(MultipartFileParam multipartFileParam, String userId) throws IOException {
    //分块文件不入库，暂存在redis中

    //某一文件块存入redis
    redisService.hset(multipartFileParam.getIdentifier(), multipartFileParam.getChunkNumber() + "",
      IOUtils.toByteArray(multipartFileParam.getAttachment()));

    // A resent chunk overwrites its own hash field, so duplicates do not raise the count. With
    // totalChunks 3, assembly starts only when fields 1, 2 and 3 are stored.
    if (redisService.hlen(multipartFileParam.getIdentifier()) == multipartFileParam.getTotalChunks()) {
      //来判断当前操作是否完成了上传操作，如果redis中的完成的小文件块长度=总长度，则进行拼接
      try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
        //将拼接后的文件字节码存入byteArrayOutputStream
        for (int i = 1; i <= multipartFileParam.getTotalChunks(); i++) {
          // Chunk numbers must run from 1 to totalChunks, because assembly reads exactly those
          // fields.
          byte[] bytes = (byte[]) redisService.hget(multipartFileParam.getIdentifier(), i + "");
          byteArrayOutputStream.write(bytes, 0, bytes.length);
        }

        //字节码存入文件，指定文件名
        String fileName = new String(multipartFileParam.getFilename().getBytes(StandardCharsets.ISO_8859_1),
          StandardCharsets.UTF_8);
        String fileNewName = getNewFileName(fileName);
        String savePath = getSavePath(userId, fileNewName);
        // FileOutputStream creates the file, or truncates it if it exists. The snowflake id in the
        // name keeps equal client names apart.
        try (FileOutputStream fileOutputStream = new FileOutputStream(savePath)){
          byte[] bytes = byteArrayOutputStream.toByteArray();
          fileOutputStream.write(bytes);
          fileOutputStream.flush();
        }

        //设置此次文件上传的存储位置
        multipartFileParam.setFileStorePath(savePath);
        //上传完毕，redis中的小文件块记录删除
        redisService.del(multipartFileParam.getIdentifier());
      }
    }

    //获取已经上传的文件块序号集合设置回multipartFileParam,供分片上传取用
    multipartFileParam.setUploaded(getUploadedChunks(multipartFileParam.getIdentifier()));
    //返回参数太大，手动置空，不返回
    multipartFileParam.setAttachment(null);

    return multipartFileParam;
  }

  @Override
  public Set<Integer> getUploadedChunks(String identifier) {
    // A null identifier is rejected before Redis is touched.
    if (identifier == null) {
      throw new BusinessException("identifier不能为空");
    }
    //获取已经上传的文件块序号集合
    Map<Object, Object> map = redisService.hgetAll(identifier);
    if (map != null) {
      // Hash fields are the chunk numbers written as strings by fileChunkUpload, so they parse
      // back to integers.
      return map.keySet().stream().map(key -> Integer.parseInt(key.toString())).collect(Collectors.toSet());
    }
    return Sets.newHashSet();
  }

  //获取文件后缀名
  @Override
  public String getFileExt(String fileName) {
    // lastIndexOf gives -1 when there is no dot, so the whole name is returned lowercased. For
    // example, "Report.PDF" gives "pdf".
    return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
  }

  // 创建文件物理路径
  private String getFilePath(String elsAccount) {
    // LocalDate.toString uses the ISO yyyy-MM-dd form, so files are grouped per account and per
    // day.
    return new StringBuilder()
      .append("upload")
      .append(File.separator)
      .append(elsAccount)
      .append(File.separator)
      .append(LocalDate.now().toString()).toString();
  }

  //获取文件的新名称
  private String getNewFileName(String fileName) {
    //只保留文件名本身，去掉客户端传入的目录部分
    fileName = new File(fileName).getName();
    int extIndex = fileName.lastIndexOf(".");
    // For "my file's.TXT", the short name is "my file's", which becomes "myfiles", and the result
    // is "myfiles_<id>.txt".
    String fileShortName = extIndex < 0 ? fileName : fileName.substring(0, extIndex);  //shortName
    Matcher matcher = PATTERN.matcher(fileShortName);
    fileShortName = matcher.replaceAll("");
    String fileExt = getFileExt(fileName);
    return new StringBuilder()
      .append(fileShortName)
      .append("_")
      .append(SnowflakeIdUtil.getId())
      .append(extIndex < 0 ? "" : "." + fileExt).toString();
  }

  //获取文件的存储路径：upload/账号/日期/文件名
  private String getSavePath(String elsAccount, String fileNewName) {
    String savePath = new StringBuilder()
      .append(FILE_SYSTEM_PATH)
      .append(File.separator)
      .append(getFilePath(elsAccount)).toString();

    File saveDirFile = new File(savePath);
    // The exists check comes first because mkdirs returns false for a directory that already
    // exists. mkdirs also creates missing parent folders.
    if (!saveDirFile.exists() && !saveDirFile.mkdirs()) {
      throw new BusinessException("文件夹创建失败,请确认操作系统及配置参数");
    }
    return savePath + File.separator + fileNewName;
  }
}
