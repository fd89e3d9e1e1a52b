package com.zenvidex.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/** 默认的文件操作类 */
public class FairyIO {
	/** Type of path encoding, for methods that take a path encoding parameter. */
	static public final int CLASSPATH = 1;
	public static final int ABSOLUTE = 3;

	/** Type of path encoding, for methods that take a path encoding parameter. */
	public static final int INTERNAL = 0;

	/** 默认获取资源的方式 */
	private static int defaultPath = INTERNAL;

	public static final int EXTERNAL = 2;

	/** 根据默认的获取资源模式获取文件对象
	 * @param path 文件路径
	 * @return 文件对象 */
	public static FileHandle getFileHandle(String path) {
		// Uses the mode from setDefaultPath, which is INTERNAL until changed.
		return getFileHandle(path, defaultPath);
	}

	/** 根据指定的获取模式获取文件对象
	 * @param path 文件路径
	 * @param type 获取模式
	 * @return 文件对象 */
	public static FileHandle getFileHandle(String path, int type) {
		FileHandle handle = null;
		switch (type) {
			case INTERNAL:
				handle = Gdx.files.internal(path);
				break;
			case CLASSPATH:
				handle = Gdx.files.classpath(path);
				break;
			case EXTERNAL:
				handle = Gdx.files.external(path);
				break;
			// Any type other than 0 to 2, including ABSOLUTE, resolves as an absolute path.
			default:
				handle = Gdx.files.absolute(path);
				break;
		}
		return handle;
	}

	/** 设置默认的获取资源模式
	 * @param type 获取模式 */
	public static void setDefaultPath(int type) {
		// This is static, so it changes every later single-argument getFileHandle call, including
		// data loading.
		defaultPath = type;
	}
}
