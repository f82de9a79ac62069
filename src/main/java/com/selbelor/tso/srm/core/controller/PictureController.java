/*
 * Serves a freshly generated picture verification code on a GET endpoint under the no-auth path,
 * wrapping the generated data in R.
 */
package com.selbelor.tso.srm.core.controller;

import com.selbelor.tso.core.dto.R;
import com.selbelor.tso.srm.core.pojo.bo.PictureVerificationCodeBO;
import com.selbelor.tso.srm.core.util.PictureUtil;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 图片验证码
 * </p>
 *
 */
@RestController
@RequestMapping("/api/no-auth/picture")
public class PictureController {

    @GetMapping("/code")
    public R<?> pictureBaseCode() {
        PictureVerificationCodeBO data = PictureUtil.generateVerificationCode();
        // Clears the code number before responding so only the Base64 image and any Base64 number
        // reach the client, not the number itself.
        data.setPicContent(null);
        return R.ok(data);
    }

}
