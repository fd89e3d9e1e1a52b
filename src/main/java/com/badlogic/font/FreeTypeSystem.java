/*
 * Keeps, per font file, a FairyFreeType generator, the string of characters it has rasterized and
 * a BitmapFont built from its data. The constructor seeds each font with ASCII letters, digits and
 * punctuation. addCheckFontString filters a string down to characters missing from mapStr, appends
 * them and rebuilds that font's BitmapFont. Any BitmapFont reference taken earlier then points to
 * the old object.
 */
package com.badlogic.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.freetype.FairyFreeType;
import com.zenvidex.Const.Const;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class FreeTypeSystem {

	private FairyFreeType[] generator;
	public String[] mapStr;
	
	public BitmapFont[]bitmapFont;
	
	/**
	 * Every font gets the same pixel size; files are read from Const.Root plus the name.
	 */
	public FreeTypeSystem(String[]fontNames,int size) {
		int len=fontNames.length;
		mapStr=new String[len];
		generator=new FairyFreeType[len];
		bitmapFont=new BitmapFont[len];
		for (int i = 0; i < len; i++) {
			mapStr[i]="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!`?'.,;:()[]{}<>|/@^$-%+=#_&~*\u007f";
			generator[i]=new FairyFreeType(Gdx.files.internal(Const.Root+fontNames[i]));
			generator[i].init(size,false,mapStr[i]);
			addFontString(mapStr[i],i);
		}
	}
	
	/**
	 * Returns true only when at least one new character was added, which FairyFont uses to decide
	 * whether to re-read its fonts.
	 */
	public boolean addCheckFontString(String s,int fontIndex){
		String newChars=checkAddStr(s, fontIndex);
		boolean ret=false;
		if(!newChars.equals("")){
			ret=true;
			mapStr[fontIndex]+=newChars;
			addFontString(newChars,fontIndex);
		}
		return ret;
	}
	
	/**
	 * Feeds the characters to the generator, then wraps its current data and texture region in a
	 * new BitmapFont that replaces the slot.
	 */
	public void addFontString(String s,int fontIndex){
		generator[fontIndex].AddString(s);
		FairyFreeType.FairyFreeTypeBitmapFontData regularParameter = generator[fontIndex].getFairyFreeTypeBitmapFontData();
		bitmapFont[fontIndex]=new BitmapFont(regularParameter, regularParameter.getTextureRegion(), false);
	}
	
	/**
	 * Deduplicates first so each missing character is appended once.
	 */
	public String checkAddStr(String s,int fontIndex){
		String newString="";
		String unique=removeDuplicateByLinkedHashSet(s);
		int length=unique.length();
		for (int i = 0; i < length; i++) {
			String ch=unique.substring(i, i+1);
			if(!mapStr[fontIndex].contains(ch))
				newString+=ch;
		}
		return newString;
	}
	
	public BitmapFont getBitmapFont(int index){
		return bitmapFont[index];
	}
	
	public void iterate(Set<String> simpleSet,String[] sa ,int wordCount) {
        for (int i = 0; i < wordCount; i++) {
            if (!simpleSet.contains(sa[i])) {
                simpleSet.add(sa[i]);
            }
        }
    }
	
	/**
	 * split("") yields one string per char, and the LinkedHashSet keeps the first occurrence of
	 * each in order; empty input returns "".
	 */
	public String removeDuplicateByLinkedHashSet(String strSource) {
        // 利用LinkedHashSet  不允许插入相同元素,插入顺序有保证
        String strs[] = strSource.split("");

        // 去重之前,元素个数
        int wordCount = strs.length;

        // 存放元素要有顺序,用LinkedHashSet这个有序集合来存放内容
        Set<String> simpleSet = new LinkedHashSet<String>();
        iterate(simpleSet, strs, wordCount);

        // 遍历输出
        Iterator<String> simpleSetIter = simpleSet.iterator();
        StringBuilder sbBuilder = new StringBuilder();
        while (simpleSetIter.hasNext()) {
            String simpleString = simpleSetIter.next();
            sbBuilder.append(simpleString);
        }
        return sbBuilder.toString();
    }
	
	/**
	 * Removes later duplicates in place by shifting the array left over each repeat; t counts
	 * removals and shortens both the scan and the output, and j-- rechecks the slot just filled.
	 * Example: "abca" gives "abc".
	 */
	public String rmRepeated(String s) {  
        // 得到原始字符串的长度
        int l = s.length();  
        // 定义一个计数器
        int t = 0;  
        // 定义一个空字符串
        String s2 = "";  
        // 将字符串转换成字符数组
        char z[] = new char[l];  
        for (int n = 0; n < l; n++) {  
            z[n] = s.charAt(n);  
        }  
        // 遍历字符串
        for (int i = 0; i < l; i++) {  
            // 将字符数组的每个字符与后面项相比，相等则剔除，同时计数器加一
            for (int j = i + 1; j < l - t; j++) {  
                if (z[i] == z[j]) {
                    for (int m = j; m < l - 1; m++) {  
                        z[m] = z[m + 1];  
                    }  
                    t++;  
                    j--;
                }  
            }  
        }  
        for (int n = 0; n < l - t; n++) {  
            // 将数组里的字符提取到新的字符串里
        	s2 += String.valueOf(z[n]);  
        }  
        return s2;  
    }  
	
	
	
}
