package com.selbelor.tso;

/**
 * 属性:作用spring扫包的起点，不该被业务方知道
 *
 * @intename: TSOScan
 */

public interface TSOScan {
}
