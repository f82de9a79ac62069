/*
 * Pairs each file upload option with a short name and a bean name string. Both values are fixed at
 * construction and can only be read through getters.
 */
package com.selbelor.tso.common.constant;

/**
 * @Description 文件上传枚举
 */
public enum FileUploadEnum {
	LOCAL("local","fileLocalTemplate"),
	QINIU("qiniu","qiniuTemplate"),
	/**
	 * The name here is "oss", not "ali", so matching on getName() must use that string.
	 */
	ALI("oss","aliTemplate"),
	COS("cos","fileCosTemplate")
	;


	final String name;
	final String beanName;
	public String getName() {
		return this.name;
	}
	public String getBeanName() {
		return this.beanName;
	}
	private FileUploadEnum(final String name, final String beanName) {
		this.name = name;
		this.beanName = beanName;
	}
}
