/*
 * Sends messages to Gdx.app.log under the fixed tag "message" or "error".
 */
package com.zenvidex.util;

import com.badlogic.gdx.Gdx;

public class SysLog {
	public static void Logi(String msg){
		Gdx.app.log("message", msg);
	}
	
	public static void Loge(String msg){
		Gdx.app.log("error", msg);
	}
}
