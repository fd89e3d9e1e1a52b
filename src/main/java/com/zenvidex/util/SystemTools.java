/*
 * Logs used, total and free JVM heap in kilobytes through SysLog.Logi; used is total minus free.
 */
package com.zenvidex.util;

public class SystemTools {
	public static void ShowMonery() {
		int mem = (int) (Runtime.getRuntime().totalMemory() / 1024);
		int fmem = (int) (Runtime.getRuntime().freeMemory() / 1024);
		SysLog.Logi("it's used monery=="+(mem -fmem)+"k    totle==="+ mem+"k     free===" + fmem+"k");
	}
}
