/*
 * Finds the app's folders on primary external storage, creates them, and provides helpers to read,
 * name, delete and rename files there. The path constants are computed once, when the class is
 * initialized, from getExternalStorePath. They therefore reflect the storage state at that moment.
 * The get…PathName methods check mount state, create their folder on demand and show a toast on
 * failure, returning null. The other helpers work on plain path strings.
 */
package com.fenvenix.app.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.fenvenix.app.R;

import com.fenvenix.app.SkyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileAccessor
{	 
	public static final String TAG = FileAccessor.class.getName();
	/**
	 * Unlike the other paths this field is not final. It holds null when storage was not mounted
	 * at class load.
	 */
	public static String EXTERNAL_STOREPATH = getExternalStorePath(); 
	public static final  String APPS_ROOT_DIR = getExternalStorePath()+"/jiaxuezhushou";
	public static final String EXPORT_DIR = getExternalStorePath()+"/jiaxuezhushou/file";
	public static final  String CAMERA_PATH = getExternalStorePath()+"/DCIM/jiaxuezhushou";  
	public static final  String TACK_PIC_PATH = getExternalStorePath()+"/jiaxuezhushou/.tempchat";
 
	
	public static final  String IMESSAGE_VOICE = getExternalStorePath()+"/jiaxuezhushou/voice"; 
	public static final  String IMESSAGE_IMAGE = getExternalStorePath()+"/jiaxuezhushou/image"; 
	public static final  String IMESSAGE_AVATAR= getExternalStorePath()+"/jiaxuezhushou/avatar"; 
	/**
	 * Same path as EXPORT_DIR.
	 */
	public static final  String IMESSAGE_FILE= getExternalStorePath()+"/jiaxuezhushou/file"; 
	public static final String LOCAL_PATH = APPS_ROOT_DIR + "/config.txt";

    /**
     * 初始化
     */
	public static void initFileAccess() 
	{
		 // The root is created first because mkdir makes only one level, so the subfolders below
		 // need their parent to exist already. Failures are ignored here.
		 File appRootDir = new File(APPS_ROOT_DIR);
		 if(!appRootDir.exists())appRootDir.mkdir();
		 File appVoiceDir = new File(IMESSAGE_VOICE);
		 if(!appVoiceDir.exists())appVoiceDir.mkdir();
		 File appImageDir = new File(IMESSAGE_IMAGE);
		 if(!appImageDir.exists())appImageDir.mkdir();
		 File appFileDir = new File(IMESSAGE_FILE);
		 if(!appFileDir.exists())appFileDir.mkdir();
		 File appAvatarDir = new File(IMESSAGE_AVATAR);
		 if(!appAvatarDir.exists())appAvatarDir.mkdir();
	}
	
	
	//读取文件字符
	public static String readContentByFile(String filePath)
	{
		// Stays null when the file is missing or reading throws, so callers must handle null.
		String content=null;
		File file = null;
		BufferedReader bf = null;
		try {
			file = new File(filePath);
			if(!file.exists())
			{
				return null;
			}
			StringBuilder info = new StringBuilder();
			bf = new BufferedReader(new FileReader(file));
			String str = "";
			while ((str = bf.readLine()) != null) {
				// Each line is trimmed and the lines are joined with no separator, so "  a b " and
				// "c" give "a bc".
				info.append(str.trim());
			}
		    content = info.toString().trim();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null!=bf) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}
	/**
	 * 头像命名
	 * @return
	 */
    public static File getAvatarPathName()
    {    	
    	File path = null;
    	// Only a fully mounted card passes. Otherwise the user sees a toast and null is returned.
    	if (!isExistExternalStore())
    	{
    		ToastUtil.showMessage(R.string.media_ejected);
    	}
    	else
    	{
			File sdCardDir = new File(IMESSAGE_AVATAR);
			// mkdirs also builds any missing parent folders. If that fails, a toast is shown and
			// null is returned.
			if (sdCardDir.exists() || sdCardDir.mkdirs())
			{
				path = sdCardDir;
			}
			else
			{
				ToastUtil.showMessage("Path to file could not be created");
			}
    	}
    	return path;
    }
	/**
	 * 文件命名
	 * @return
	 */
    public static File getFilePathName()
    {    	
    	File path = null;
    	if (!isExistExternalStore())
    	{
    		ToastUtil.showMessage(R.string.media_ejected);
    	}
    	else
    	{
			File sdCardDir = new File(IMESSAGE_FILE);
			if (sdCardDir.exists() || sdCardDir.mkdirs())
			{
				path = sdCardDir;
			}
			else
			{
				ToastUtil.showMessage("Path to file could not be created");
			}
    	}
    	return path;
    }
    /**
	 * 图片命名
	 * @return
	 */
    public static File getImagePathName()
    {    	
    	File path = null;
    	if (!isExistExternalStore())
    	{
    		ToastUtil.showMessage(R.string.media_ejected);
    	}
    	else
    	{
			File sdCardDir = new File(IMESSAGE_IMAGE);
			if (sdCardDir.exists() || sdCardDir.mkdirs())
			{
				path = sdCardDir;
			}
			else
			{
				ToastUtil.showMessage("Path to file could not be created");
			}
    	}
    	return path;
    }
    
    public static String getFileName(String pathandname){
        
        // Only '/' counts as a separator. "img/x.png" gives "x.png", a name without '/' comes back
        // unchanged, and a trailing '/' gives an empty string.
        int start=pathandname.lastIndexOf("/");        
        int end=pathandname.length();        
        if(start!=-1){        
            return pathandname.substring(start+1, end);        
        }else{        
            return pathandname;        
        }
        
    }
	/**
	 * 获取外部存储设备路径
	 * @return
	 */
	public static String getExternalStorePath()
	{ 
		if(isExistExternalStore())
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		else
			return null;
	}  

	/**
	 * 判断SD卡是否存在
	 * @return
	 */
    public static boolean isExistExternalStore()
    {
		String status = Environment.getExternalStorageState();
		// A read-only mount does not equal MEDIA_MOUNTED, so it counts as no storage.
		return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getAppContextPath()
	{	
		// Internal app storage, reached through the application singleton, so that instance must
		// already exist.
		return SkyApplication.getInstance().getFilesDir().getAbsolutePath();
	}
    
    
    public static String getFileUrlByFileName(String fileName)
    {
    	// Uses a two-level layout from the name's first four characters, so "abcd1.jpg" maps to
    	// IMESSAGE_IMAGE/ab/cd/abcd1.jpg. getSecondLevelDirectory gives no folder for names
    	// shorter than four characters.
    	String fileUrl=IMESSAGE_IMAGE+File.separator+getSecondLevelDirectory(fileName)+File.separator+fileName;
    	return fileUrl;
    }
    
    public static void delFiles(ArrayList<String> array) {
		for (String url : array) {
			// Null and empty entries are skipped rather than passed to delFile.
			if (!TextUtils.isEmpty(url))
				delFile(url);
		}
	}
    //删除操作

	public static boolean delFile(String FileName) {
		File file = new File(FileName);
		// A missing file counts as success, so true means the file is gone, not that something was
		// deleted.
		if (file != null && file.exists()) {
			return file.delete();
		}
		return true;
	}

	//两级存储目录

	public static String getSecondLevelDirectory(String FileName) {
		String dir = null;
		// Names shorter than four characters get null. "abcdef" gives "ab/cd", built with the
		// platform separator.
		if (!TextUtils.isEmpty(FileName) && FileName.length() >= 4) {
			String first = FileName.substring(0, 2);
			String second = FileName.substring(2, 4);
			dir = first + File.separator + second;
		}
		return dir;
	}
	public static void renameTo(String dirPath, String oldFile, String newFile) {
		// A null or empty argument makes this a no-op.
		if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(oldFile) || TextUtils.isEmpty(newFile)) {
			return;
		}
		// Plain concatenation, so dirPath must end with a separator, as in "/x/" + "a.txt".
		File oldfile = new File(dirPath + oldFile);
		File newfile = new File(dirPath + newFile);
		if(oldfile.exists())
		oldfile.renameTo(newfile);
		}
	
	public static File getTackPicFilePath() {
		// Same folder as TACK_PIC_PATH with a fixed name, so every call points at the same
		// temp.jpg. Unlike the other getters, it does not check mount state first.
		File filename = new File(getExternalStorePath() + "/jiaxuezhushou/.tempchat", "temp.jpg");
		if (filename.getParentFile().exists() || filename.getParentFile().mkdirs()) {
			return filename;
		} else {
			LogUtil.e("hhe", "SD卡不存在");
			return null;
		}
	}
	
}
