/*
 * Reaches the platform's media scanner class by reflection and asks it to index single files. The
 * constructor must succeed first, because it loads the class and builds the instance that scanFile
 * later invokes. Both steps only print failures, so after a failed constructor the fields stay
 * null and scanFile's call fails inside its own catch.
 */
package com.alvirel;

import android.content.Context;

import java.lang.reflect.Method;

public final class MediaScannerWrapper {
	public Object scanner; 
	public Class mediaScannerClass;
	
	public MediaScannerWrapper(Context context)
	{  
	    try
	    {  
	        mediaScannerClass = Class.forName("android.media.MediaScanner");  
	        scanner = mediaScannerClass.getConstructor(Context.class).newInstance(context);  
	    } catch (Exception e)
	    {  
	        e.printStackTrace();  
	        System.out.println("错误" + e.toString());
	    }  
	}
	
	public final void scanFile(String path, String volume, String mimeType) 
	{  
		try
		{     
	        Method myScanFile = mediaScannerClass.getMethod("scanSingleFile",String.class,String.class,String.class);  
	        // setAccessible lets the call go through even when the method is not public.
	        myScanFile.setAccessible(true);  
	        myScanFile.invoke(scanner, path, volume, mimeType);  
	    }
		catch (Exception exception) 
		{
	        exception.printStackTrace();  
	        System.out.println("错误" + exception.toString());  
	    }
	}  
}
