/*
 * Loads enemy records from the binary file "emenyData.dats" under Const.DataPath into the static
 * data array. read() must run before data is used. The file starts with a record count and one
 * ignored int. Each record follows as id, UTF name, max HP, float speed and ai int.
 */
package com.zenvidex.data;

import com.zenvidex.Const.Const;
import com.zenvidex.io.FairyIO;

import java.io.DataInputStream;
import java.io.InputStream;

public class emenyData{
	public static emenyDataData[] data;
	
	public static class emenyDataData{
		/** 当前敌人对应的id */
		public int enemyId;
		/** 当前敌人的名称 */
		public String name;
		/** 当前敌人的最大生命值 */
		public int maxHp;
		/** 当前敌人的移动速度 */
		public float speed;
		/** 性格 */
		public int ai;
	}

	/** 读取数据 */
	public static void read(){
		// 获取读取对象
		try (InputStream is = FairyIO.getFileHandle(Const.DataPath + "emenyData.dats")
				.read()) {
			// 获取二进制读取对象
			DataInputStream dis = new DataInputStream(is);
			// 获取数据条数
			int count = dis.readInt();
			dis.readInt();// 第二个数不使用，直接跳过
			// The array is created before the loop, so a read failure partway leaves every later
			// slot null. A negative count throws and leaves data unchanged.
			data = new emenyDataData[count];
			for (int i = 0; i < count; i++) {
				emenyDataData entry = new emenyDataData();
				entry.enemyId = dis.readInt();
				entry.name = dis.readUTF();
				entry.maxHp = dis.readInt();
				entry.speed = dis.readFloat();
				entry.ai = dis.readInt();
				data[i] = entry;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
