/*
 * Handles gzip for JSON text and zip archives for files. compressJson and decompressJson are not
 * mirror images: decompressJson expects Base64 text of a 4-byte prefix followed by a gzip stream,
 * while compressJson returns bare gzip bytes. zipDirectory writes the given files into one archive
 * under chosen entry names. extractZip unpacks an archive into a folder and skips entries whose
 * paths lead outside it. Instances hold no state.
 */
package com.ixrara.util;

import android.util.Base64;
import android.util.Log;

import com.ixrara.constant.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Compression {

    private static final String TAG = "Compression";
    /**
     * Chunk size for zip reads and for the buffered file input.
     */
    private static final int BUFFER = 2048;

    public byte[] compressJson(String json) throws Exception{
        try {

            // The JSON length only sets the initial buffer size; getBytes uses the platform
            // default charset.
            ByteArrayOutputStream rstBao = new ByteArrayOutputStream(json.length());
            GZIPOutputStream zos = new GZIPOutputStream(rstBao);
            zos.write(json.getBytes());
            zos.close();

            byte[] compressed = rstBao.toByteArray();
            rstBao.close();


            return compressed;
        }catch (Exception ex){
            throw ex;
        }
    }

    public String decompressJson(byte[] data) throws Exception{

        try {
            // The input is Base64 text and is decoded first.
            data = Base64.decode(data, Base64.DEFAULT);

            // skip the 4-byte length prefix before the gzip stream
            ByteArrayInputStream bais = new ByteArrayInputStream(data, 4, data.length-4);

            // 32 is the input buffer size of the gzip reader.
            GZIPInputStream stream = new GZIPInputStream(bais, 32);

            int bytesRead;
            int size = 32;
            // bytes are gathered first and decoded once, so no character is split between chunks
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            byte[] buf = new byte[size];

            while ((bytesRead = stream.read(buf)) != -1){
                sb.write(buf, 0, bytesRead);
            }

            stream.close();
            bais.close();

            return sb.toString(AppConstants.DEFAULT_CHARSET);
        }catch (Exception ex){
            throw ex;
        }
    }

    /**
     * Source paths and entry names are paired by index, so TFileNames needs at least as many
     * elements as SFileNames. The archive is written to targetPath/targetName.zip, and closing zos
     * in finally also closes the file stream beneath it.
     */
    public void zipDirectory(String[] SFileNames, String[] TFileNames,String targetPath, String targetName) throws Exception {
        ZipOutputStream zos = null;
        try
        {
            FileOutputStream dest = new FileOutputStream(targetPath + "/" + targetName.concat(".zip"));
            zos = new ZipOutputStream(new BufferedOutputStream(dest));
            byte[] data = new byte[BUFFER];

            Log.d(TAG, "no of files to Zip : " + SFileNames.length);
            for (int i = 0; i < SFileNames.length; i++) {
                FileInputStream fi = new FileInputStream(SFileNames[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(TFileNames[i]);
                zos.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    zos.write(data, 0, count);
                }
                origin.close();

                Log.d(TAG, (i+1) + " File written");
            }
        }
        finally
        {
            if(zos != null)
            {
                zos.close();
            }
        }
    }


    /**
     * targetLocation is joined to entry names without a separator, so it must end with one.
     * Example: "/data/x/" and entry "a/b.txt" give "/data/x/a/b.txt", which passes the check;
     * "/data/x" would give "/data/xa.txt", which fails the check and is skipped.
     */
    public boolean extractZip(String targetName, String targetLocation) throws Exception {

        boolean status = true;
        ZipInputStream zin = null;
        InputStream fin = null;
        try{
            fin = new FileInputStream(targetName);
            zin = new ZipInputStream(new BufferedInputStream(fin));
            String targetRoot = new File(targetLocation).getCanonicalPath();

            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                String path = ze.getName();

                // skip entries whose path would escape the target location
                if (!new File(targetLocation + path).getCanonicalPath().startsWith(targetRoot + File.separator)) {
                    zin.closeEntry();
                    continue;
                }

                if (ze.isDirectory()) {
                    File unzipFile = new File(targetLocation + path);

                    if (!unzipFile.isDirectory()) {
                        unzipFile.mkdirs();
                    }
                }
                else {
                    // Parent folders are not created here, so a file entry relies on its folder
                    // entry coming earlier or the folder already existing. Bytes are copied one at
                    // a time.
                    FileOutputStream fout = new FileOutputStream(targetLocation.concat(path));
                    int c;

                    try {
                        while ((c = zin.read()) != -1) {
                            fout.write(c);
                        }
                    } finally {
                        fout.close();
                    }
                    zin.closeEntry();
                }
            }
        }
        finally{
            if(zin != null)
            {
                zin.close();
            }

            if(fin != null)
            {
                fin.close();
            }
        }
        // Always true, because failures surface as exceptions, not as false.
        return status;
    }

}
