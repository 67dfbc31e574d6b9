/*
 * Reads and writes files under the external storage root, whose path is captured with a trailing
 * slash in SDPATH at construction. Every method appends its arguments to that root by plain
 * concatenation, so folder arguments need their own trailing slash. For example, "touch
 * super/cache/" plus "viewfile3.9.png". Errors are printed or logged, not thrown.
 */
package com.brirovan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	public String SDPATH;
	
	public String getSDPATH(){
		return SDPATH;
	}
	
	public FileUtils(){
		//get SD Card
		SDPATH = Environment.getExternalStorageDirectory()+"/";
	}
	public File createSDfile(String fileName){
		Log.i("fileName",SDPATH+fileName);
		File file = new File(SDPATH+fileName );		
		try
		{
			// For a file that already exists, this returns false without error. The caller's
			// FileOutputStream then truncates that file, so a repeat download overwrites it.
			file.createNewFile(); 
		}catch (IOException e) 
		{
			e.printStackTrace();
		}
		return file;
	}
	
	public File CreateSDDir(String dirName){
		File dir = new File(SDPATH+dirName);
		if(!dir.exists()){
			dir.mkdirs();
		}
		return dir;
	}
	
	public File write2SDFromInput(String path, String fileName, InputStream inputStream){
		OutputStream out = null;
		File file = null;
		try{
			CreateSDDir(path);
			file = createSDfile(path+fileName);
			out = new FileOutputStream(file);
			int len = -1;
			byte[] buf = new byte[1024];
			while((len = inputStream.read(buf))!=-1){
				out.write(buf,0,len);
			}
			out.flush();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				out.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return file;
	}
	
	public boolean isFileExist(String fileName){
		File file = new File(SDPATH + fileName);
		return file.exists();
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream and stops silently on any error. It never
	 * closes either stream, so closing is the caller's job, as copyFile does.
	 */
	public void CopyStream(InputStream is,OutputStream os) 
	{ 
	    final int buffer_size=1024; 
	    try
	    { 
	          byte[] bytes=new byte[buffer_size];
	          for(;;) 
	          { 
	              int count=is.read(bytes, 0, buffer_size); 
	              if(count==-1) 
	                  break; 
	              os.write(bytes, 0, count); 
	          } 
	       } 
	       catch(Exception ex){} 
	} 
	
	/**
	 * The target folder must already exist, because FileOutputStream does not create parent
	 * directories.
	 */
	public void copyFile(String source_file,String download_folder,String target_file){
		OutputStream os;
		try {
			InputStream is = new FileInputStream(SDPATH + source_file);
			os = new FileOutputStream(SDPATH + download_folder + target_file);
			CopyStream(is,os);
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap decodeFromFile(String folder, String file){
		Bitmap bitmap = null;
		try {
			InputStream is = new FileInputStream(new File(SDPATH + folder + file));
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (FileNotFoundException e) {
			Log.i("FileNotFound",SDPATH + folder + file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
