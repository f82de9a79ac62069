/*
 * Holds a picture verification code: its number, the rendered image as Base64, and a Base64 form
 * of the number. The constructor fills the first two; picContentBase64 stays null until its setter
 * is called.
 */
package com.selbelor.tso.srm.core.pojo.bo;

public class PictureVerificationCodeBO {

    // 图形验证码编号
    private String picContent;
    // 图形验证码Base64图片
    private String picBase64;
    // 编号Base64位
    private String picContentBase64;

    public PictureVerificationCodeBO(String picContent, String picBase64) {
        this.picContent = picContent;
        this.picBase64 = picBase64;
    }

    public String getPicContent() {
        return picContent;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    public String getPicContentBase64() {
        return picContentBase64;
    }

    public void setPicContentBase64(String picContentBase64) {
        this.picContentBase64 = picContentBase64;
    }

    /**
     * Prints every field, including picContent, so logging an instance reveals the code number.
     */
    @Override
    public String toString() {
        return "PictureVerificationCodeBO{" +
                "picContent='" + picContent + '\'' +
                ", picBase64='" + picBase64 + '\'' +
                ", picContentBase64='" + picContentBase64 + '\'' +
                '}';
    }
}
