/*
 * Extracts zip archives, deletes file trees, and removes .json and .zip files from a folder. unzip
 * reads entry names as UTF-8 through Ant's zip classes, checks each resolved path against the
 * target directory, and copies files in 1 KB chunks. unzip and clearCacheFiles print exceptions
 * instead of throwing them, and no method returns a result.
 */
package com.sylaro.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class FileUtils {
	
	/** 解压zip文件
	 * @param file zip文件
	 * @param dir 解压到 dir 目录下
	 */
	@SuppressWarnings("unchecked")
	public static void unzip(File file, String dir){
		// Declared outside the try so the finally block can close the archive whichever way the
		// loop ends.
		ZipFile zipFile = null;
		try {
			String zrcPath = file.getAbsolutePath();
			File destFile = new File(dir);
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			
			zipFile = new ZipFile(zrcPath,"utf-8");//指定utf-8
			Enumeration<ZipEntry> entries = zipFile.getEntries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				
				String entryName = entry.getName(); // zip文件内容压缩文件
				//创建解压目标文件
				String outPathTemp = dir+"/"+entryName;
				// An entry that resolves outside dir, such as ../x, is skipped and extraction goes
				// on with the next one.
				if (!isInsideDir(destFile, new File(outPathTemp))) {
					continue;
				}
				if(entry.isDirectory()){
					System.out.println("正在创建解压目录 - "+entryName);
					//创建对应文件夹
					File path = new File(outPathTemp);
					if (!path.exists()) {
						path.mkdirs();
					}
				}
				else{
					System.out.println("正在创建解压文件 - "+entryName);
					//创建上一级文件夹
					String outPath = outPathTemp.substring(0, outPathTemp.lastIndexOf("/"));
					File path = new File(outPath);
					if (!path.exists()) {
						path.mkdirs();
					}
					//如果是文件,就先创建一个文件
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dir+"/"+entryName));
					BufferedInputStream bis = null;
					try {
						//通过zipFile.getInputStream方法得到inputStream流.
						bis = new BufferedInputStream(zipFile.getInputStream(entry));
						//将zip文件内容放入到bis这个缓冲输入流
						byte[] buf = new byte[1024];
						int len = bis.read(buf);
						while(len!=-1){
							bos.write(buf, 0, len);
							len = bis.read(buf);
						}
					} finally {
						try {
							if (bis != null) {
								bis.close();
							}
						} finally {
							bos.close();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean isInsideDir(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Appending the separator stops a sibling such as /data/out2 from matching the base
		// /data/out by prefix alone.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * 递归删除
	 * @param file
	 */
	public static void deleteRecursively(File file){
		if(file.exists()){
			if (file.isFile()) {//如果文件也是文件，则只需删除该文件即可
				file.delete();
			}else if (file.isDirectory()) {//如果文件夹是文件夹
				File[] files = file.listFiles();
				if (files == null||files.length==0) {//如果文件夹下没有文件
					file.delete();
				}else{//文件夹下有文件
					for (File file2 : files) {
						deleteRecursively(file2);//递归删除每一个文件
					}
					// Delete results are not checked, so a child that stays behind leaves this
					// directory in place as well.
					file.delete();//删除该文件夹
				}
			}
		}
	}
	
	/** 根据不同的文件夹路径 清除json 和 zip 文件*/
	public synchronized static void clearCacheFiles(String dir_path){
		try {
			File file = new File(dir_path);
			if (file.exists()) {
				File[] files = file.listFiles();
				// When dir_path names a file, listFiles returns null and the loop's exception is
				// caught and printed.
				for (File file2 : files) {
					String path = file2.getName();
					// The whole file name is tested, not just the extension, so a name like
					// "data.zip.part" also matches.
					if (path.contains(".json")||path.contains(".zip")) {
						file2.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
