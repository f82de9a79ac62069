/*
 * Generates SQL scripts that copy one account's rows in chosen tables to a target account; the
 * scripts are written to files rather than executed. Column lists come from a schema query and are
 * grouped by table. Each table gets a SELECT that renders every source row as an INSERT string,
 * and those SELECTs are run. Fixed inserts and an update for the target account are then appended,
 * all wrapped in one commit. The result goes to a copy file under D:/, and a delete-based rollback
 * script goes beside it.
 */
package com.selbelor.tso.base.service.impl;

import com.selbelor.tso.base.dao.ColumnsMapper;
import com.selbelor.tso.base.pojo.entity.ColumnsEntity;
import com.selbelor.tso.base.pojo.query.TableDataCopyQuery;
import com.selbelor.tso.base.service.CopyByElsAccountService;
import com.selbelor.tso.common.exception.BusinessException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * @className: CopyByElsAccountServiceImpl
 * @description: 表拷贝服务实现类
 */
@Service
public class CopyByElsAccountServiceImpl implements CopyByElsAccountService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CopyByElsAccountServiceImpl.class);
    /**
     * Column whose value is replaced by the target account in every copied row; matched ignoring
     * case.
     */
    private static final String ELS_ACCOUNT = "elsAccount";
    /**
     * Column regenerated with uuid() when the query sets newUUID to true.
     */
    private static final String UUID = "uuid";
    /**
     * Column left out of the generated INSERT column list and values.
     */
    private static final String ID = "id";
    /**
     * Separator passed to concat_ws, placed between the INSERT prefix, each value and the closing
     * text.
     */
    private static final String SEPARATOR = ",";
    /**
     * Put into the output so each UUID is generated when the script runs; sqlReplaceAll strips the
     * quotes that quote() adds around it.
     */
    private static final String UUID_FUNCTION = "uuid()";

    @Resource
    private ColumnsMapper columnsMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void tableDataCopy(TableDataCopyQuery query) {
        // Reads the columns of all requested tables, limited to the given schema, in one query.
        List<ColumnsEntity> columnsEntities = columnsMapper.selectColumnsByTableName(query.getTableSchema(),
                                                                                     query.getTableNames());
        // Groups columns by table name, keeping the first-seen order of tables and of columns
        // within each table.
        MultiValueMap<String, ColumnsEntity> map = new LinkedMultiValueMap<>(32);
        columnsEntities.forEach(co -> map.add(co.getTableName(), co));

        List<String> sqlList = new ArrayList<>();
        map.forEach((key, value) -> {
            StringBuilder columnBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            value.forEach(column -> {
                // id columns are skipped, matched ignoring case.
                if (!ID.equalsIgnoreCase(column.getColumnName())) {
                    // Each kept column gets a leading comma, and substring(1) after the loop cuts
                    // the first one.
                    valueBuilder.append(",");
                    columnBuilder.append(",");

                    columnBuilder.append(backQuote(column.getColumnName()));

                    if (ELS_ACCOUNT.equalsIgnoreCase(column.getColumnName())) {
                        // Emits a quoted constant holding the escaped target account, so each
                        // copied row is owned by the target.
                        valueBuilder.append(quote("\"" + escapeLiteral(query.getToElsAccount()) + "\""));
                    } else if (UUID.equalsIgnoreCase(column.getColumnName()) && Boolean.TRUE.equals(query.getNewUUID())) {
                        // Emits quote("uuid()"), which MySQL renders as the literal 'uuid()';
                        // sqlReplaceAll turns that back into the bare call.
                        valueBuilder.append(quote("\"" + UUID_FUNCTION + "\""));
                    } else {
                        // Other columns take their source value: quote() renders it as a literal
                        // (O'Neil becomes 'O\'Neil'), and ifnull supplies the text NULL if the
                        // result is NULL.
                        valueBuilder.append(ifNull(quote(backQuote(column.getColumnName()))));
                    }
                }
            });
            // substring(1) drops the leading comma. On an empty string, as for a table whose only
            // column is id, it throws StringIndexOutOfBoundsException.
            String columnStr = columnBuilder.toString().substring(1);
            String valueStr = valueBuilder.toString().substring(1);

            // For table t with columns a and b and a source row (x, y), concat_ws returns INSERT t
            // (`a`,`b`) VALUES(,'x','y',); and sqlReplaceAll removes the stray commas. Only rows
            // whose elsAccount equals the escaped source account are read.
            sqlList.add(String.format(
                    "SELECT concat_ws(\"%s\",\"INSERT %s (%s) VALUES(\",%s,\");\") sqlstr FROM %s WHERE elsAccount = \"%s\"",
                    SEPARATOR, key, columnStr, valueStr, key, escapeLiteral(query.getFromElsAccount())));
        });
        // Fixed enterprise_info row: its three placeholders take the target account twice, then
        // the escaped enterprise name.
        String enterpriseInfoSql =
                "INSERT INTO `enterprise_info` (`uuid`, `elsAccount`, `toElsAccount`, `fullName`, `shortName`, `nature`, `countryCode`, `province`, `city`, `address`, `telphone`, `fax`, `email`, `webSite`, `industry`, `industryDetail`, `erpCode`, `sexElsAccount`, `secondIndustry`, `publicSupply`, `publicClient`, `businessRegisterNo`, `organizationNo`, `businessLicence`, `preChangeData`, `category`, `socialCreditCode`, `registerCapital`, `registerDate`, `ledgerSubject`, `addedValueTaxNumber`, `supplierAccountGroup`, `supplierAccountGroupName`, `legalRepresentative`, `generalManager`, `introducer`, `isListed`, `paymentMethod`, `paymentClause`, `openingBank`, `mnemonicCode`, `affiliatingArea`, `taxCode`, `taxRate`, `currency`, `fullEnglishName`, `createDate`, `createUser`, `lastUpdateDate`, `lastUpdateUser`, `extendFields`, `fbk1`, `fbk2`, `fbk3`, `fbk4`, `fbk5`, `fbk6`, `fbk7`, `fbk8`, `fbk9`, `fbk10`, `fbk11`, `fbk12`, `fbk13`, `fbk14`, `fbk15`, `fbk16`, `fbk17`, `fbk18`, `fbk19`, `fbk20`, `fbk21`, `fbk22`, `fbk23`, `fbk24`, `fbk25`, `fbk26`, `fbk27`, `fbk28`, `fbk29`, `fbk30`, `fbk31`, `fbk32`, `fbk33`, `fbk34`, `fbk35`, `fbk36`, `fbk37`, `fbk38`, `fbk39`, `fbk40`) VALUES (uuid(), '%s', '%s', '%s', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '91110111MA017BX30L', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2020-12-09 00:00:00', '', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);\n";
        // Admin sub-account row for the target account; format fills only the account.
        String subAccountSqlAdmin =
                "INSERT INTO `els_subaccount_info` (`elsAccount`, `elsSubAccount`, `elsSubAccountPassword`, `isAdmin`, `station`, `name`, `email`, `telphone1`, `telphone2`, `fax`, `nickname`, `employeeNumber`, `createDate`, `createUser`, `lastUpdateDate`, `lastUpdateUser`, `qqAccount`, `wxAccount`, `failTryTimes`, `frozenFlag`, `frozenDatetime`, `accountValidityDate`, `isDel`, `language`, `job`, `loginTime`, `unionId`, `address`, `portalAccount`, `associationClassify`, `materialCate`, `userType`, `fbk1`, `fbk2`, `fbk3`, `fbk4`, `fbk5`, `fbk6`, `fbk7`, `fbk8`, `fbk9`, `fbk10`) VALUES ('%s', '1001', '<ADMIN_PASSWORD_HASH>', 'Y', 'purchase', '管理员', NULL, NULL, NULL, NULL, NULL, '1', NULL, NULL, '2020-12-09 00:00:00', '1001_管理员', NULL, NULL, '00', 'N', NULL, '2099-12-31', 'N', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);\n";

        // Second sub-account row with the same columns, under the config-user sub-account.
        String subAccountSqlConfig =
                "INSERT INTO `els_subaccount_info` (`elsAccount`, `elsSubAccount`, `elsSubAccountPassword`, `isAdmin`, `station`, `name`, `email`, `telphone1`, `telphone2`, `fax`, `nickname`, `employeeNumber`, `createDate`, `createUser`, `lastUpdateDate`, `lastUpdateUser`, `qqAccount`, `wxAccount`, `failTryTimes`, `frozenFlag`, `frozenDatetime`, `accountValidityDate`, `isDel`, `language`, `job`, `loginTime`, `unionId`, `address`, `portalAccount`, `associationClassify`, `materialCate`, `userType`, `fbk1`, `fbk2`, `fbk3`, `fbk4`, `fbk5`, `fbk6`, `fbk7`, `fbk8`, `fbk9`, `fbk10`) VALUES ('%s', 'config-user', '<CONFIG_USER_PASSWORD_HASH>', 'Y', 'purchase', '管理员', NULL, NULL, NULL, NULL, NULL, '1', NULL, NULL, '2020-12-09 00:00:00', '1001_管理员', NULL, NULL, '00', 'N', NULL, '2099-12-31', 'N', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);\n";

        // 替换uflo中的App地址
        String updateUfloSql = "        update els_app\n" +
                               "        set appUrl = \"/uflo/designer\"\n" +
                               "        where elsAccount = \"%s\"\n" +
                               "          and appCode = \"uflo_designer\";\n";
        StringBuilder sqlBuilder = new StringBuilder();

        // With autocommit off, the script's statements take effect only at the final commit.
        sqlBuilder.append("set @@autocommit=0;\n");
        sqlList.forEach(item -> {
            // Each SELECT runs now against the source data, and each returned string becomes one
            // INSERT line.
            List<String> resultList = columnsMapper.executeSelectSql(item);
            resultList.forEach(item2 -> sqlBuilder.append(item2).append("\n"));
        });
        // Escaped once and reused for the update and for the fixed inserts.
        String toElsAccount = escapeLiteral(query.getToElsAccount());
        sqlBuilder.append(String.format(updateUfloSql, toElsAccount));
        // 比较特殊，直接写死
        sqlBuilder.append(
                String.format(enterpriseInfoSql, toElsAccount, toElsAccount, escapeLiteral(query.getEnterpriseName())));
        sqlBuilder.append(String.format(subAccountSqlAdmin, toElsAccount));
        sqlBuilder.append(String.format(subAccountSqlConfig, toElsAccount));
        sqlBuilder.append("commit;\n");
        sqlBuilder.append("set @@autocommit=1;\n");

        // Adds the two tables that get fixed inserts, so the rollback script also deletes their
        // target-account rows.
        query.getTableNames().add("els_subaccount_info");
        query.getTableNames().add("enterprise_info");
        // Built before any file is opened, so an invalid table name aborts before anything is
        // written.
        String clearSql = tableDataClear(query);

        File sqlDataCopyFile = new File(String.format("D:/%s_data.sql", query.getToElsAccount()));
        // Rejects an account that would place the file anywhere other than directly in D:/, such
        // as one containing a path separator.
        if (!sqlDataCopyFile.getAbsoluteFile().toPath().normalize().getParent()
                .equals(new File("D:/").getAbsoluteFile().toPath().normalize())) {
            throw new IllegalArgumentException("目标账号不合法:" + query.getToElsAccount());
        }
        // try-with-resources closes both writers even when a write fails.
        try (FileWriter sqlDataCopyWriter = new FileWriter(sqlDataCopyFile);
             FileWriter sqlDataClearWriter = new FileWriter(
                     new File(String.format("D:/%s_data_rollback.sql", query.getToElsAccount())))) {
            // Only the copy script goes through sqlReplaceAll; the rollback script is written as
            // built.
            sqlDataCopyWriter.write(sqlReplaceAll(sqlBuilder.toString()));
            sqlDataClearWriter.write(clearSql);
            sqlDataCopyWriter.flush();
            sqlDataClearWriter.flush();
        } catch (IOException e) {
            LOGGER.error("sql数据生成异常;", e);
            // An I/O failure is logged, then rethrown as BusinessException with the cause kept.
            throw new BusinessException("sql数据生成异常", e);
        }
    }

    /**
     * Builds one delete per table for the target account. A name must be only word characters or
     * $: order_item passes, order-item throws IllegalArgumentException.
     */
    private String tableDataClear(TableDataCopyQuery query) {
        StringBuilder clearSqlBuilder = new StringBuilder();
        String clearDataSql = " delete from %s where elsAccount = \"%s\";\n";
        query.getTableNames().forEach(tableName -> {
            if (!tableName.matches("[\\w$]+")) {
                throw new IllegalArgumentException("表名不合法:" + tableName);
            }
            clearSqlBuilder.append(String.format(clearDataSql, tableName, escapeLiteral(query.getToElsAccount())));
        });

        return clearSqlBuilder.toString();
    }

    /**
     * Wraps an SQL expression in MySQL's quote(), which renders its value as a string literal.
     */
    private String quote(String str) {
        return "quote(" + str + ")";
    }

    /**
     * Backslashes are doubled first, so the backslashes added for quotes are not doubled again:
     * it's becomes it\'s. A null input returns null, which String.format prints as null.
     */
    private String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * MySQL ifnull gives the text NULL when the inner expression is NULL.
     */
    private String ifNull(String column) {
        return "ifnull(" + column + ",\"NULL\")";
    }

    private String backQuote(String column) {
        return "`" + column + "`";
    }

    /**
     * Turns any quote(NULL) text into NULL and removes the comma after VALUES( and before );. It
     * also unquotes 'uuid()', so VALUES(,'x',); becomes VALUES('x');.
     */
    private String sqlReplaceAll(String str) {

        return str.replace(quote("NULL"), "NULL").replaceAll("VALUES\\(,", "VALUES(").replaceAll(",\\);", ");")
                .replaceAll("'uuid\\(\\)'", UUID_FUNCTION);
    }

}
