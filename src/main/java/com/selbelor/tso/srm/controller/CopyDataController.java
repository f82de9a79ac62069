/*
 * Exposes one POST endpoint that binds the JSON body to a TableDataCopyQuery and passes it to
 * CopyByElsAccountService.tableDataCopy.
 */
package com.selbelor.tso.srm.controller;

import com.selbelor.tso.base.pojo.query.TableDataCopyQuery;
import com.selbelor.tso.base.service.CopyByElsAccountService;
import com.selbelor.tso.common.dto.R;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/copy-by-elsAccount")
public class CopyDataController {

    @Autowired
    private CopyByElsAccountService copyByElsAccountService;

    @PostMapping("/table_data_copy")
    public R<?> tableDataCopy(@RequestBody TableDataCopyQuery query){
        copyByElsAccountService.tableDataCopy(query);
        // Success is reported only after tableDataCopy returns; an exception from it propagates
        // instead of this result.
        return R.ok("");
    }
}
