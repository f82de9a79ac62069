/*
 * Tests chunked uploads in FileChunkUploadService and the COS-backed FileTemplate. The chunk
 * helpers always send three chunks for account "acct" and return the service's updated parameters,
 * whose uploaded list and store path show progress. One test sends chunks out of order, one races
 * the last two chunks on two threads, and one puts, stats, downloads and removes objects in a
 * fixed bucket.
 */
package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.selbelor.tso.common.dto.FileDTO;
import com.selbelor.tso.common.exception.BusinessException;
import com.selbelor.tso.srm.file.FileTemplate;
import com.selbelor.tso.srm.model.MultipartFileParam;
import com.selbelor.tso.srm.service.FileChunkUploadService;
import com.qcloud.cos.exception.CosServiceException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.DigestUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class FileTest extends AppTestBase {
    private static final String BUCKET = "examplebucket-1250000000";

    @Autowired
    private FileChunkUploadService fileChunkUploadService;
    @Autowired
    private FileTemplate fileCosTemplate;

    private MultipartFileParam chunk(String identifier, int number, String content) throws Exception {
        // Defaults the name to one with a space and an upper-case extension so the stored-name
        // rules can be checked.
        return chunk(identifier, number, content, "my report.TXT");
    }

    private MultipartFileParam chunk(String identifier, int number, String content, String filename) throws Exception {
        MultipartFileParam param = new MultipartFileParam();
        param.setIdentifier(identifier);
        param.setFilename(filename);
        param.setChunkNumber(number);
        // Always 3, so the third distinct chunk received completes the file.
        param.setTotalChunks(3);
        param.setAttachment(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        return fileChunkUploadService.fileChunkUpload(param, "acct");
    }

    @Test
    void chunksArrivingOutOfOrderAreJoinedIntoOneFile() throws Exception {
        // A random identifier keeps this upload's chunk record apart from any other run.
        String identifier = UUID.randomUUID().toString();
        // The uploaded list holds every chunk number received so far for this identifier.
        assertThat(chunk(identifier, 3, "three").getUploaded()).containsExactly(3);
        MultipartFileParam second = chunk(identifier, 1, "one-");
        assertThat(second.getUploaded()).containsExactlyInAnyOrder(1, 3);
        // No store path is set until all three chunks are present.
        assertThat(second.getFileStorePath()).isNull();
        assertThat(fileChunkUploadService.getUploadedChunks(identifier)).containsExactlyInAnyOrder(1, 3);

        MultipartFileParam last = chunk(identifier, 2, "two-");
        File stored = new File(last.getFileStorePath());
        // Joined files go under /opt/nfsshare/upload/<account>/<today>.
        assertThat(stored.getParentFile()).isEqualTo(new File("/opt/nfsshare/upload/acct/" + LocalDate.now()));
        // Spaces are dropped and the extension lowercased, so "my report.TXT" becomes
        // "myreport_<digits>.txt".
        assertThat(stored.getName()).matches("myreport_\\d+\\.txt");
        // Chunks arrived as 3, 1, 2 but are joined by number into "one-two-three".
        assertThat(Files.readString(stored.toPath())).isEqualTo("one-two-three");
        assertThat(last.getAttachment()).isNull();
        // Once joined, the attachment stream is cleared and the chunk record for the identifier is
        // empty.
        assertThat(fileChunkUploadService.getUploadedChunks(identifier)).isEmpty();
        assertThatThrownBy(() -> fileChunkUploadService.getUploadedChunks(null)).isInstanceOf(BusinessException.class);
        Files.delete(stored.toPath());
    }

    @Test
    void theLastTwoChunksArrivingTogetherAreJoinedOnceUnderANameWithoutADot() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        // Twenty rounds raise the chance that the two last chunks really overlap.
        for (int n = 0; n < 20; n++) {
            String identifier = UUID.randomUUID().toString();
            chunk(identifier, 1, "one-", "notes");
            List<Future<MultipartFileParam>> last = pool.invokeAll(List.of(
                    () -> chunk(identifier, 2, "two-", "notes"), () -> chunk(identifier, 3, "three", "notes")));
            List<File> stored = new ArrayList<>();
            for (Future<MultipartFileParam> result : last) {
                if (result.get().getFileStorePath() != null) {
                    stored.add(new File(result.get().getFileStorePath()));
                }
            }
            // Exactly one of the two answers carries a store path, so the file is joined once.
            assertThat(stored).hasSize(1);
            // A name without a dot gets no extension, only "_" and digits.
            assertThat(stored.get(0).getName()).matches("notes_\\d+");
            assertThat(Files.readString(stored.get(0).toPath())).isEqualTo("one-two-three");
            Files.delete(stored.get(0).toPath());
        }
        pool.shutdown();
    }

    @Test
    void putStatDownloadAndRemoveThroughTheStorage() throws Exception {
        byte[] content = "object body".getBytes(StandardCharsets.UTF_8);
        FileDTO put = fileCosTemplate.putFile(BUCKET, "docs/a.PDF", new MockMultipartFile("file", "a.PDF", null, content));
        // The name is kept as given while type is the lowercased extension.
        assertThat(put.getName()).isEqualTo("a.PDF");
        assertThat(put.getType()).isEqualTo("pdf");
        assertThat(put.getLength()).isEqualTo(content.length);
        // A reported size of 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so the
        // expected length checks that it stays a long.
        MockMultipartFile large = new MockMultipartFile("file", "big.bin", null, content) {
            @Override
            public long getSize() {
                return 3_000_000_000L;
            }
        };
        assertThat(fileCosTemplate.putFile(BUCKET, "docs/big.bin", large).getLength()).isEqualTo(3_000_000_000L);
        fileCosTemplate.removeFile(BUCKET, "docs/big.bin");

        FileDTO stat = fileCosTemplate.statFile(BUCKET, "docs/a.PDF");
        assertThat(stat.getLength()).isEqualTo(content.length);
        // The stored hash contains the MD5 hex of the body.
        assertThat(stat.getHash()).contains(DigestUtils.md5DigestAsHex(content));
        assertThat(stat.getPutTime()).isNotNull();

        MockHttpServletResponse response = new MockHttpServletResponse();
        // downloadFile writes to the response of the current request, so request attributes are
        // bound here and reset in finally.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest(), response));
        try {
            fileCosTemplate.downloadFile(BUCKET, "docs/a.PDF");
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
        assertThat(response.getContentAsByteArray()).isEqualTo(content);

        fileCosTemplate.removeFile(BUCKET, "docs/a.PDF");
        // After removal, stat fails with a COS 404.
        assertThatThrownBy(() -> fileCosTemplate.statFile(BUCKET, "docs/a.PDF"))
                .isInstanceOfSatisfying(CosServiceException.class, e -> assertThat(e.getStatusCode()).isEqualTo(404));
    }
}
