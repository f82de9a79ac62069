/*
 * Tests the route that copies one account's rows from given tables into SQL files named after the
 * target account, along with a rollback file. Before each test a copy_src table is refilled with
 * three rows, two for account "A" and one for "C", and the "D:" folder is created. The copy helper
 * posts the request and returns only the INSERT lines for copy_src from the data file.
 */
package com.selbelor.tso;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileSystemUtils;

class CopyDataTest extends AppTestBase {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void sourceRows() {
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS copy_src (id BIGINT AUTO_INCREMENT PRIMARY KEY,"
                + " uuid VARCHAR(36), elsAccount VARCHAR(20), name VARCHAR(20), note VARCHAR(20))");
        // Emptied each time so the row set is always the same three rows.
        jdbcTemplate.execute("DELETE FROM copy_src");
        jdbcTemplate.update("INSERT INTO copy_src (uuid, elsAccount, name, note) VALUES (?, ?, ?, ?), (?, ?, ?, ?), (?, ?, ?, ?)",
                "u-1", "A", "first", "n1", "u-2", "A", "second", null, "u-3", "C", "other", "n3");
        // Recreated here because the last test deletes the folder.
        new File("D:").mkdirs();
    }

    private List<String> copy(String to, boolean newUUID) throws Exception {
        // newUUID is written as a bare JSON boolean, not a string.
        String body = "{\"fromElsAccount\":\"A\",\"toElsAccount\":\"" + to + "\",\"tableNames\":[\"copy_src\"],"
                + "\"tableSchema\":\"tso_test\",\"enterpriseName\":\"Ent\",\"newUUID\":" + newUUID + "}";
        assertThat(call("POST", "/copy-by-elsAccount/table_data_copy", body).getString("code")).isEqualTo("200");
        return Files.readAllLines(new File("D:/" + to + "_data.sql").toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> line.startsWith("INSERT copy_src")).collect(Collectors.toList());
    }

    @Test
    void writesTheDataAndRollbackFiles() throws Exception {
        // Only account A's two rows are copied, with elsAccount rewritten to B, the id column left
        // out and a null note written as NULL.
        List<String> inserts = copy("B", false);
        assertThat(inserts).containsExactlyInAnyOrder(
                "INSERT copy_src (`uuid`,`elsAccount`,`name`,`note`) VALUES('u-1','B','first','n1');",
                "INSERT copy_src (`uuid`,`elsAccount`,`name`,`note`) VALUES('u-2','B','second',NULL);");
        String data = Files.readString(new File("D:/B_data.sql").toPath());
        // The data file turns off autocommit first and also inserts an enterprise_info row holding
        // the enterprise name from the request.
        assertThat(data).startsWith("set @@autocommit=0;").contains("INSERT INTO `enterprise_info`").contains("'Ent'");
        String rollback = Files.readString(new File("D:/B_data_rollback.sql").toPath());
        // The rollback file deletes the target account's rows from copy_src, els_subaccount_info
        // and enterprise_info, one line each in that order.
        assertThat(rollback.lines()).containsExactly(
                " delete from copy_src where elsAccount = \"B\";",
                " delete from els_subaccount_info where elsAccount = \"B\";",
                " delete from enterprise_info where elsAccount = \"B\";");
    }

    @Test
    void newUUIDUsesTheUuidFunction() throws Exception {
        // With newUUID true each INSERT calls uuid() in place of the stored uuid.
        assertThat(copy("B2", true)).allMatch(line -> line.contains("VALUES(uuid(),'B2',")).hasSize(2);
    }

    @Test
    void aFolderThatCannotBeWrittenIsAnError() throws Exception {
        // Once the folder is deleted the route answers code 501 instead of 200.
        FileSystemUtils.deleteRecursively(new File("D:"));
        String body = "{\"fromElsAccount\":\"A\",\"toElsAccount\":\"B3\",\"tableNames\":[\"copy_src\"],\"tableSchema\":\"tso_test\"}";
        assertThat(call("POST", "/copy-by-elsAccount/table_data_copy", body).getString("code")).isEqualTo("501");
    }
}
