/*
 * A filename filter that accepts names ending in ".txt", matched case-sensitively. It does not
 * look at the directory or the stored owner.
 */
package com.sylaro.pay;

import java.io.File;
import java.io.FilenameFilter;

class TxtFileFilter implements FilenameFilter {

   final PayActivity owner;

   TxtFileFilter(PayActivity owner) {
      super();
      this.owner = owner;
   }

   @Override
   public boolean accept(File dir, String filename) {
      if (filename.endsWith(".txt")) {
         return true;
      }
      return false;
   }

}
