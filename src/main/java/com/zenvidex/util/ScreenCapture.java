/*
 * Saves the current frame buffer as a PNG. libGDX ScreenUtils supplies RGBA bytes, each pixel is
 * repacked into an ARGB int, loaded into an AWT BufferedImage and written with ImageIO. It needs
 * the GL context thread and a JVM that provides java.awt.
 */
package com.zenvidex.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ScreenCapture {
	
    public static int argbToInt(byte alpha, byte red, byte green, byte blue)  
    {  
        // Masking each byte with 0xff drops sign extension. Example: 0xFF, 0x10, 0x20, 0x30 pack
        // to 0xFF102030.
        return (((((0x00ff & (int)alpha) << 8) | (0x00ff & (int)red)) << 8 | (0x00ff & (int)green)) << 8) |  
                (0x00ff & (int)blue);  
    }  	
	
	 public static File makeCapturePC(String filePath) throws IOException{
	        String file=filePath;//必须是.png格式
	        // Appends .png unless the path already ends with it.
	        if(!file.endsWith(".png")){
	            file+=".png";
	        }
	        int w=Gdx.graphics.getWidth();
	        int h=Gdx.graphics.getHeight();

	        int[] pixels = new int[w * h];
	        // Passing true flips rows so row 0 is the top, as BufferedImage expects. Each pixel
	        // occupies 4 bytes in R, G, B, A order.
	        byte[] p=ScreenUtils.getFrameBufferPixels(true);
	        for(int i=0;i<pixels.length;i++){
	            pixels[i]= argbToInt(p[(i<<2)+3], p[i<<2], p[(i<<2)+1], p[(i<<2)+2]);
	        }
	        p=null;
	        System.gc();
	        // TYPE_3BYTE_BGR has no alpha channel, so the packed alpha is dropped when setRGB
	        // stores the pixels.
	        BufferedImage bufferImage = new BufferedImage(w,h,BufferedImage.TYPE_3BYTE_BGR);
	        bufferImage.setRGB(0, 0, w, h, pixels, 0, w);
	        pixels=null;
	        File filew=new File(file);
	        if(filew.getParentFile() != null && !filew.getParentFile().exists()){
	            filew.getParentFile().mkdirs();
	        }
	        // An existing file is deleted and recreated before ImageIO writes to it.
	        if(filew.exists()){
	            filew.delete();
	        }
	        filew.createNewFile();
	        ImageIO.write(bufferImage, "png", filew);
	        System.gc();
	        return filew;
	        
	        
	    }

}
