/*
 * Carries a picture verification code as three strings: its value, picBase64 and picContentBase64.
 * Only the first two are set by the constructor, and all three can be replaced later through
 * setters.
 */
package com.selbelor.tso.common.bo;

public class PictureVerificationCodeBO {
    /**
     * 图片验证码的值
     */
    private String picContent;
    private String picBase64;
    /**
     * The constructor does not set this field, so it stays null until setPicContentBase64 is
     * called, and toString then prints it as "null".
     */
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

    @Override
    public String toString() {
        return "PictureVerificationCodeBO{" +
                "picContent='" + picContent + '\'' +
                ", picBase64='" + picBase64 + '\'' +
                ", picContentBase64='" + picContentBase64 + '\'' +
                '}';
    }
}
