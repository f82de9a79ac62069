/*
 * Writes two SQL scripts under D:/, named after the target account: one copies a source account's
 * rows to the target, the other deletes the target's rows. tableDataCopy turns each requested
 * table into a SELECT that makes MySQL itself render one INSERT per source row. It runs those
 * SELECTs through columnsMapper and wraps their output, followed by updates of enterprise_info and
 * els_app, between autocommit-off and commit lines. The INSERTs are only written to the file here,
 * never executed.
 */
package com.selbelor.tso.util.service.impl;

import com.selbelor.tso.util.dao.ColumnsMapper;
import com.selbelor.tso.util.pojo.bo.CopyTableBO;
import com.selbelor.tso.util.pojo.entity.ColumnsEntity;
import com.selbelor.tso.util.pojo.query.TableDataCopyQuery;
import com.selbelor.tso.util.service.CopyByElsAccountService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Service
public class CopyByElsAccountServiceImpl implements CopyByElsAccountService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CopyByElsAccountServiceImpl.class);

    /**
     * These column names are matched ignoring case: id is left out of the copy, elsAccount gets
     * the target account and uuid gets a fresh uuid() call.
     */
    private static final String ELS_ACCOUNT = "elsAccount";
    private static final String UUID = "uuid";
    private static final String ID = "id";
    private static final String SEPARATOR = ",";
    private static final String UUID_FUNCTION = "uuid()";

    @Resource
    private ColumnsMapper columnsMapper;

    /**
     * sql生成
     *      1.按照表名分组
     *      2.按照表分组分别生成 sql 语句
     *      3. 按照表维度整理成BO
     *      4. 生成sql
     * @param tableDataCopyQuery
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void tableDataCopy(TableDataCopyQuery tableDataCopyQuery) {
        // The LinkedMultiValueMap groups the columns by table and keeps tables and columns in the
        // order the mapper returned them.
        List<ColumnsEntity> columnsEntities = columnsMapper.selectColumnsByTableName(tableDataCopyQuery.getTableSchema(),
                tableDataCopyQuery.getTableName());
        MultiValueMap<String, ColumnsEntity> map =
                new LinkedMultiValueMap<>(32);
        columnsEntities.forEach(co -> map.add(co.getTableName(), co));
        List<String> sqlList = new ArrayList<>();
        map.forEach((key, value) -> {
            StringBuilder columnBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            value.forEach(column -> {
                // Each kept column adds a leading comma to both builders, and substring(1) below
                // strips the first one. A table therefore needs at least one column besides id, or
                // substring(1) on an empty string throws.
                if (!ID.equalsIgnoreCase(column.getColumnName())) {
                    valueBuilder.append(SEPARATOR);
                    columnBuilder.append(SEPARATOR);
                    columnBuilder.append(backQuote(column.getColumnName()));
                    if (ELS_ACCOUNT.equalsIgnoreCase(column.getColumnName())) {
                        // This yields the text quote("acct"), so MySQL's QUOTE writes the target
                        // account as a single-quoted literal. escapeLiteral stops a double quote
                        // or backslash in the account from ending the literal early.
                        valueBuilder.append(quote("\"" + escapeLiteral(tableDataCopyQuery.getToElsAccount()) + "\""));
                    } else if (UUID.equalsIgnoreCase(column.getColumnName())) {
                        // This renders as 'uuid()' in the output, and sqlReplaceAll turns that
                        // back into a bare uuid() call, so each inserted row gets a new value.
                        valueBuilder.append(quote("\"" + UUID_FUNCTION + "\""));
                    } else {
                        // Any other column copies the source value: QUOTE makes it a SQL literal,
                        // and ifnull puts the bare word NULL where the result is null.
                        valueBuilder.append(ifNull(quote(backQuote(column.getColumnName()))));
                    }
                }
            });
            String columnStr = columnBuilder.toString().substring(1);
            String valueStr = valueBuilder.toString().substring(1);
            CopyTableBO copyTableBO = new CopyTableBO();
            copyTableBO.setTableName(key);
            copyTableBO.setColumnStr(columnStr);
            copyTableBO.setValueStr(valueStr);
            copyTableBO.setFromElsAccount(tableDataCopyQuery.getFromElsAccount());
            copyTableBO.setToElsAccount(tableDataCopyQuery.getToElsAccount());
            copyTableBO.setTableSchema(tableDataCopyQuery.getTableSchema());
            // concat_ws puts the separator between every argument, so for columns a and b the
            // output is INSERT t (`a`,`b`) VALUES(,'x','y',); which sqlReplaceAll trims to
            // VALUES('x','y');. One such row comes back for each row of the source account.
            sqlList.add(String.format("SELECT concat_ws(\"%s\",\"INSERT %s (%s) VALUES(\",%s,\");\") sqlstr FROM %s WHERE elsAccount = \"%s\"", SEPARATOR,
                    copyTableBO.getTableName(), copyTableBO.getColumnStr(), copyTableBO.getValueStr(), copyTableBO.getTableName(), escapeLiteral(copyTableBO.getFromElsAccount())));
        });
        // The app context is spliced into the format string itself, so its % signs are doubled to
        // survive String.format.
        String updateSql = " update enterprise_info\n" +
                "        set toElsAccount = \"%s\",\n" +
                "            fullName     =  \"%s\",\n" +
                "            shortName    =  \"%s\"\n" +
                "        where elsAccount = \"%s\";\n" +
                "        update els_app\n" +
                "        set appUrl = \"http://cs.portal.example/"+escapeLiteral(tableDataCopyQuery.getAppContext()).replace("%", "%%")+"/uflo/designer\"\n" +
                "        where elsAccount = \"%s\"\n" +
                "          and appCode = \"uflo_designer\";\n";
        CopyTableBO copyTableBO = new CopyTableBO();
        copyTableBO.setSelectSql(sqlList);
        copyTableBO.setFromElsAccount(tableDataCopyQuery.getFromElsAccount());
        copyTableBO.setToElsAccount(tableDataCopyQuery.getToElsAccount());
        copyTableBO.setEnterpriseName(tableDataCopyQuery.getEnterpriseName());
        copyTableBO.setAppContext(tableDataCopyQuery.getAppContext());
        // The five %s are filled in order with the target account, the enterprise name twice
        // (fullName and shortName), and the target account for both WHERE clauses.
        copyTableBO.setUpdateSql(String.format(updateSql, escapeLiteral(copyTableBO.getToElsAccount()), escapeLiteral(copyTableBO.getEnterpriseName()),
                escapeLiteral(copyTableBO.getEnterpriseName()), escapeLiteral(copyTableBO.getToElsAccount()), escapeLiteral(copyTableBO.getToElsAccount())));

        StringBuilder sqlBuilder = new StringBuilder();

        // With autocommit off, the INSERTs and updates in the script take effect only at the
        // commit line appended after them.
        sqlBuilder.append("set @@autocommit=0;\n");
        copyTableBO.getSelectSql().forEach(item -> {
            // Each result row is one finished INSERT statement, written on its own line.
            List<String> resultList = columnsMapper.executeSelectSql(item);
            resultList.forEach(item2 -> sqlBuilder.append(item2).append("\n"));
        });

        sqlBuilder.append(copyTableBO.getUpdateSql());
        sqlBuilder.append("commit;\n");
        sqlBuilder.append("set @@autocommit=1;\n");
        //生成回滚sql
        String clearSql = tableDataClear(tableDataCopyQuery);
        // Only an account that leaves the file directly under D:/ passes: "a/b" would put it under
        // D:/a and is rejected. The rollback name uses the same account, so it lands in the same
        // directory.
        File sqlDataCopyFile = new File(String.format("D:/%s_data.sql", tableDataCopyQuery.getToElsAccount()));
        if (!sqlDataCopyFile.getAbsoluteFile().toPath().normalize().getParent()
                .equals(new File("D:/").getAbsoluteFile().toPath().normalize())) {
            throw new IllegalArgumentException("目标账号不合法:" + tableDataCopyQuery.getToElsAccount());
        }
        // try-with-resources closes both writers. An IOException is logged and rethrown unchecked,
        // and the @Transactional setting rolls back on it.
        try (FileWriter sqlDataCopyWriter = new FileWriter(sqlDataCopyFile);
             FileWriter sqlDataClearWriter = new FileWriter(new File(String.format("D:/%s_data_rollback.sql", tableDataCopyQuery.getToElsAccount())))) {
            sqlDataCopyWriter.write(sqlReplaceAll(sqlBuilder.toString()));
            sqlDataClearWriter.write(clearSql);
            sqlDataCopyWriter.flush();
            sqlDataClearWriter.flush();
        } catch (IOException e) {
            LOGGER.error("sql数据生成异常;", e);
            throw new UncheckedIOException("sql数据生成异常", e);
        }

    }
    
    /**
     * Runs before the file-name check, so a table name outside [\w$]+ throws before any file is
     * opened. Each valid table gets one DELETE of the target account's rows.
     */
    private String tableDataClear(TableDataCopyQuery tableDataCopyQuery){
        StringBuilder clearSqlBuilder = new StringBuilder();
        String clearDataSql = " delete from %s where elsAccount = \"%s\";\n";
        Arrays.asList(tableDataCopyQuery.getTableName())
                .forEach(tableName-> {
                    if (!tableName.matches("[\\w$]+")) {
                        throw new IllegalArgumentException("表名不合法:" + tableName);
                    }
                    clearSqlBuilder.append(
                        String.format(clearDataSql, tableName, escapeLiteral(tableDataCopyQuery.getToElsAccount())));
                });
        String result = clearSqlBuilder.toString();
        return result;
    }

    private String quote(String str) {
        return "quote(" + str + ")";
    }

    private String ifNull(String column) {
        return "ifnull(" + column + ",\"NULL\")";
    }

    private String backQuote(String column) {
        return "`" + column + "`";
    }

    /**
     * Doubles backslashes and double quotes so the value can sit inside a double-quoted MySQL
     * literal. A null stays null, which String.format then prints as the text null.
     */
    private String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\"\"");
    }

    /**
     * The quote(NULL) replacement is a plain text match, while the other three replacements are
     * regular expressions. Example: VALUES(,'x',); becomes VALUES('x'); and 'uuid()' becomes
     * uuid().
     */
    private String sqlReplaceAll(String str) {
        return str.replace(quote("NULL"), "NULL")
                .replaceAll("VALUES\\(,","VALUES(")
                .replaceAll(",\\);",");")
                .replaceAll("'uuid\\(\\)'", "uuid()");
    }
}
