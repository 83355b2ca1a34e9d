/*
 * Storage path constants; appDir is built once from external storage at class load, and imageDir
 * sits beneath it.
 */
package com.sylaro.storage;

import android.os.Environment;

/**
 * Application data storage paths
 * */
public class StoragePaths {
  static public final String appDir = Environment.getExternalStorageDirectory().toString() + "/koudaihk";
  static public final String imageDir = appDir + "/imamge";
  static public final String tmpDir = "/tmp";
}
