/*
 * Exposes the copy operation over HTTP: the POST body is bound to a TableDataCopyQuery and handed
 * unchanged to the service.
 */
package com.selbelor.tso.util.controller;

import com.selbelor.tso.core.dto.R;
import com.selbelor.tso.util.pojo.query.TableDataCopyQuery;
import com.selbelor.tso.util.service.CopyByElsAccountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/copy-by-elsAccount")
public class CopyDataController{
    @Autowired
    private CopyByElsAccountService copyByElsAccountService;

    /**
     * Mapped to /copy-by-elsAccount/table_data_copy.
     */
    @PostMapping("/table_data_copy")
    public R<?> tableDataCopy(@RequestBody TableDataCopyQuery tableDataCopyQuery){
        copyByElsAccountService.tableDataCopy(tableDataCopyQuery);
        // Reached only if the service returns normally; any exception it throws propagates and
        // skips this response.
        return R.ok("");
    }
}
