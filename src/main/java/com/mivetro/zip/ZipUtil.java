/*
 * Extracts every entry of a ZIP file into a destination directory, creating directories as needed.
 * Each target path goes through resolveEntry, which throws IOException when the canonical path
 * falls outside the destination. Extraction then stops at that entry, and any files already
 * written stay on disk.
 */
package com.mivetro.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /**
     * 将ZIP文件解压
     * @param filePath 压缩文件路径
     * @param dest 解压目录
     */
    public static void UnZipFolder(String filePath,String dest)throws Exception{
        ZipInputStream zinputStream=new ZipInputStream(new FileInputStream(filePath));
        try{
        ZipEntry zipEntry=null;
        while((zipEntry=zinputStream.getNextEntry())!=null){
            String unzipFilePath=zipEntry.getName();
            if(zipEntry.isDirectory()){
                // Drops the last character, the trailing slash of a directory entry name, before
                // the directory is made.
                unzipFilePath=unzipFilePath.substring(0,unzipFilePath.length()-1);
                File file=resolveEntry(dest,unzipFilePath);
                //创建目录,可创建多级目录
                file.mkdirs();
            }else{
                // Creates the parent directories of a nested file first, so a file entry works
                // even without a separate directory entry before it.
                if(unzipFilePath.contains(File.separator)){
                    String str=unzipFilePath.substring(0,unzipFilePath.lastIndexOf(File.separator));
                    File file1=resolveEntry(dest,str);
                    file1.mkdirs();
                }
                File file=resolveEntry(dest,unzipFilePath);
                file.createNewFile();
                FileOutputStream fileOutputStream=new FileOutputStream(file);
                try{
                int b=0;
                byte[] buffer=new byte[1024];
                // read returns -1 at the end of the current entry, not at the end of the archive,
                // so each file receives only its own bytes.
                while((b=zinputStream.read(buffer))!=-1){
                    fileOutputStream.write(buffer,0,b);
                    fileOutputStream.flush();
                }
                }finally{
                    fileOutputStream.close();
                }
            }
        }
        }finally{
            zinputStream.close();
        }
    }

    private static File resolveEntry(String dest,String name)throws IOException{
        File file=new File(dest+File.separator+name);
        String base=new File(dest+File.separator).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outside from passing as inside
        // /data/out. Example: dest /data/out with name ../x resolves to /data/x, which does not
        // start with /data/out/, so it throws.
        if(!base.endsWith(File.separator)){
            base=base+File.separator;
        }
        String path=file.getCanonicalPath();
        // The second test accepts a name that resolves to the destination directory itself.
        if(!path.startsWith(base)&&!(path+File.separator).equals(base)){
            throw new IOException("Entry is outside of the target dir: "+name);
        }
        return file;
    }
}
