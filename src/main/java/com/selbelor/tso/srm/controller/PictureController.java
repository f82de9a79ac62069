/*
 * Serves a newly generated verification code over GET, making a fresh one through PictureUtil on
 * each call; picContent is set to null before the object is wrapped, so that field never reaches
 * the client.
 */
package com.selbelor.tso.srm.controller;

import com.selbelor.tso.common.bo.PictureVerificationCodeBO;
import com.selbelor.tso.common.dto.R;
import com.selbelor.tso.common.util.PictureUtil;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/no-auth/picture")
public class PictureController {

    @GetMapping("/code")
    public R<?> pictureBaseCode(){
        PictureVerificationCodeBO data = PictureUtil.generateVerificationCode();
        data.setPicContent(null);
        return R.ok(data);
    }
}
