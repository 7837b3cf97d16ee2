package com.solritec.DACPlugins;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Download {
   // Saves the file at the given URL into the dest directory under its own file name.
   public static void getFile(String host, String dest) {
      InputStream input = null;
      FileOutputStream writeFile = null;
      try {
         URL url = new URL(host);
         URLConnection connection = url.openConnection();
         int fileLength = connection.getContentLength();
         // A missing Content-Length reads as -1 and stops the download before any file is opened.
         if (fileLength == -1) {
            System.out.println("Invalid URL or file, cancelling check.");
            return;
         }
         input = connection.getInputStream();
         // The name is the URL path after the last '/'. dest is prefixed as-is, so it must end
         // with a separator, as "plugins/solriTec/" does.
         String fileName = url.getFile().substring(url.getFile().lastIndexOf('/') + 1);
         writeFile = new FileOutputStream(dest + fileName);
         byte[] buffer = new byte[1024];
         int read;

         while ((read = input.read(buffer)) > 0) {
            writeFile.write(buffer, 0, read);
         }
         writeFile.flush();
      } catch (IOException e) {
         System.out.println("Error while trying to download the file.");
         e.printStackTrace();
      } finally {
         // Errors are only printed, never thrown, so callers have to check for the file
         // themselves.
         try {
            if (writeFile != null) {
               writeFile.close();
            }
            if (input != null) {
               input.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Taking no String[] argument, this is not a JVM entry point.
    */
   public static void main() {
      System.out.println("No file URL provided.");
   }
}
