/*
 * Holds engine-wide constants and static state: storage paths under external storage, a shared
 * list of touch callbacks, and font codes mapped to font names. The resource check compares an
 * on-disk version file against an embedded marker to decide whether resources must be unpacked
 * again. GPU details are written as a plain text report into the engine folder, which is created
 * first if absent. The touch list is one static instance, so adding, clearing and counting all act
 * on the same list for every caller.
 */
package com.brametec.render;

import android.os.Environment;

import com.brametec.render.app.TouchProcess;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * 渲染器的一些基础变量
 * 
 */
public class FSELib 
{
	//渲染器类型
	public static final String renderName = "Fast Smart Engine Library";
	//渲染器版本
	public static final String renderVersion = "2";
	//可使用的open GL版本
	public static final String openglSupport = "Open GL ES 2.0";
	//是否支持深度纹理读取
	public static boolean isExtDepthTexture = false;
	
	/**
	 * Static and shared across callers: entries stay until clearInputs, and duplicates are kept
	 * because add does no check.
	 */
	public static final ArrayList<TouchProcess> touchs = new ArrayList<TouchProcess>();
	/**
	 * Each path ends with a slash so callers can append file names directly; the folder checks
	 * strip that last character to name the folder itself.
	 */
	public static final String dirEngine = Environment.getExternalStorageDirectory() + "/FSELib/";
	public static final String dirShaders = Environment.getExternalStorageDirectory() + "/FSELib/shaders/";
	public static final String dirRes = Environment.getExternalStorageDirectory() + "/FSELib/res/";
	
	/**
	 * 检查是否需要解压资源：文件夹或版本文件不存在，或版本不匹配时返回true
	 */
	public static boolean isNeedUnzipRes() 
	{
		boolean check = false;
		String path = dirEngine.substring(0, dirEngine.length()-1);
		if(!new File(path).exists())
			check = true;
		else 
		{
			path = dirEngine + "/version";
			if(!new File(path).exists())
				check = true;
			else 
			{
				String update = "8xjdije";
				try {
					path = dirEngine + "/version";
					FileInputStream fis = new FileInputStream(path);
					// available() is taken as the whole file length, and one read call is made
					// into the buffer.
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					
					String str = new String(buffer);
					
					// Unzipping is needed only when the marker text is absent from the file; an
					// exception while reading leaves check false.
					check = str.contains(update) == false;
				} catch (Exception ex) 
				{
					check = false;
				}
			}
		}
		return check;
	}
	
	/**
	 * 创建库资源文件夹
	 */
	public static void createFolderEngine()
	{
		File fe = new File(dirEngine.substring(0, dirEngine.length()-1));
		// mkdir creates only the final directory, so the external storage root must already exist.
		if(!fe.exists())
			fe.mkdir();
	}
	
	/**
	 * 检查文件夹存在
	 */
	public static boolean ExistFolder()
	{
		File fe = new File(dirEngine.substring(0, dirEngine.length()-1));
		return fe.exists();
	}

	
	/**
	 * 将GPU基本信息写入文件，包括品牌、型号、API、扩展
	 */
	public static void writeGPUInfo(String bname, String model, String renderer, String extensions)
	{
		FileWriter fw;
		try 
		{
			createFolderEngine();
			fw = new FileWriter(dirEngine + "gpu.info");
			BufferedWriter bw = new BufferedWriter(fw);
			
			String str = "Brand: "+bname+"\n"+
					"Model: "+model+"\n"+
					"API: "+renderer+"\n";
			bw.append(str);
			
			// Extensions are split on single spaces and the count line uses that split, so "a b"
			// gives "2 GPU Extensions" followed by two lines.
			String[] ext = extensions.split(" ");
			
			bw.append(ext.length + " GPU Extensions\n");
			
			for(int i = 0; i < ext.length; i++)
			{
				bw.append(ext[i]+"\n");
			}
			
			bw.close();
			
		}catch (Exception ex) 
		{
			
		}
	}
	
	/**
	 * 以字体标识来获取字体名称
	 */
	public static String getFont(int font)
	{
		// Any code not listed falls back to Arial.
		switch (font) 
		{
			case FONT_ARIAL:
				return "Arial";
			case FONT_ARIAL_BOLD:
				return "Arial bold";
			case FONT_BAUHAUS_93:
				return "Bauhaus 93";
			case FONT_CAPTURE_IT:
				return "Capture it";
			case FONT_CONSOLAS:
				return "Consolas";
			case FONT_DIPLOMA:
				return "Diploma";
			case FONT_PRICEDOWN:
				return "Pricedown";
		}
		return "Arial";
	}
	
	/**
	 * 添加触摸回调
	 */
	public static void addTouchProcessor(TouchProcess process)
	{
		touchs.add(process);
	}
	
	/**
	 * 是否有触摸回调
	 */
	public static boolean hasTouchProcessors()
	{
		return touchs.size() > 0;
	}
	
	/**
	 * 清除所有触摸回调
	 */
	public static void clearInputs()
	{
		touchs.clear();
	}
	
	public static int getNumTouchProcessors()
	{
		return touchs.size();
	}
	
	//===============================================================================
	//定义字体，以int型识别
	public static final int 
	//Arial字体
	FONT_ARIAL = 18,
	//Consolas字体
	FONT_CONSOLAS = 22,
	//Bauhaus 93字体
	FONT_BAUHAUS_93 = 32,
	//Diploma字体
	FONT_DIPLOMA = 53,
	//Capture it字体
	FONT_CAPTURE_IT = 61,
	//Arial字体粗体
	FONT_ARIAL_BOLD = 69,
	//Pricedown字体
	FONT_PRICEDOWN = 255;
	//===============================================================================
}
