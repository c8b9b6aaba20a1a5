package com.ixrara.storage;

import android.content.Context;
import android.os.Environment;

import com.ixrara.constant.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

/**
 * This class has methods for implementation File storage. That provides methods
 * for reading, writing, updation and deletion of files.
 */
@SuppressWarnings("ALL")
public class FileStorage {
    private Context mContext;

    public FileStorage(Context context) {
        mContext = context;
    }

    /**
     * Gets the file object from the internal storage.<br>
     * Internal storage is the optimized location to save your application's
     * private data.
     */
    public File getFileFromInternalStorage(String fileName) throws Exception {
        return new File(mContext.getFilesDir(), fileName);
    }

    /**
     * Gets the file object from the external storage.<br>
     */
    public File getFileFromExternalStorage(String fileName) throws Exception {
        File file = null;

        if (isExternalStorageWritable()) {
            file = new File(Environment.getExternalStorageDirectory(),
                    fileName);
        }

        return file;
    }

    /**
     * Writes file into the internal storage.<br>
     * Data saved in the internal storage is accessible only by that application
     * and not by others. Such files will not be removed unless the application
     * itself removes them.
     */
    public void writeFileToInternalStorage(String fileName, String data,
                                           boolean append)
            throws Exception {
        // Every failure is rethrown as a plain Exception with a fixed message. The original
        // exception and its cause are not kept.
        try {
            writeFile(new File(mContext.getFilesDir(), fileName), data,
                    append);
        } catch (FileNotFoundException e) {
            throw new Exception(AppConstants.ERROR_FILE_NOT_FOUND);
        } catch (IOException e) {
            throw new Exception(AppConstants.ERROR_SYSTEM);
        } catch (Exception e) {
            throw new Exception(AppConstants.ERROR_SYSTEM);
        }
    }

    /**
     * Writes file into the external storage.<br>
     * External storage may not always accessible. Hence checks have to be
     * performed if it is accessible.
     */
    public void writeFileToExternalStorage(String fileName, String data,
                                           boolean append)
            throws Exception {
        // When external storage is not writable this returns without writing and without throwing.
        if (isExternalStorageWritable()) {
            try {
                writeFile(new File(Environment.getExternalStorageDirectory(),
                        fileName), data, append);
            } catch (FileNotFoundException e) {
                throw new Exception(AppConstants.ERROR_FILE_NOT_FOUND);
            } catch (IOException e) {
                throw new Exception(AppConstants.ERROR_SYSTEM);
            } catch (Exception e) {
                throw new Exception(AppConstants.ERROR_SYSTEM);
            }
        }
    }

    /**
     * Reads given file from the internal storage.<br>
     * Files in internal storage are accessible only to application writing it.
     */
    public String readFileFromInternalStorage(String fileName)
            throws Exception {
        try {
            return readFile(new File(mContext.getFilesDir(), fileName));
        } catch (FileNotFoundException e) {
            throw new Exception(AppConstants.ERROR_FILE_NOT_FOUND);
        } catch (IOException e) {
            throw new Exception(AppConstants.ERROR_SYSTEM);
        } catch (Exception e) {
            throw new Exception(AppConstants.ERROR_SYSTEM);
        }
    }

    /**
     * Reads given file from the external storage.<br>
     * Files in external storage are world-readable and can be used by other
     * applications.
     */
    public String readFileFromExternalStorage(String fileName)
            throws Exception {
        // Returns null when external storage is neither mounted nor mounted read-only. This is
        // distinct from an empty file, which returns "".
        if (isExternalStorageReadable()) {
            try {
                return readFile(new File(Environment
                        .getExternalStorageDirectory(), fileName));
            } catch (FileNotFoundException e) {
                throw new Exception(AppConstants.ERROR_FILE_NOT_FOUND);
            } catch (IOException e) {
                throw new Exception(AppConstants.ERROR_SYSTEM);
            } catch (Exception e) {
                throw new Exception(AppConstants.ERROR_SYSTEM);
            }
        }

        return null;
    }

    /**
     * append=false truncates an existing file; true adds to its end. Text is encoded with the
     * platform default charset.
     */
    private void writeFile(File outputFile, String data, boolean append)
            throws IOException, FileNotFoundException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile, append);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.append(data);
            // Closing the writer flushes its buffered characters into fos. Without this, data
            // could be lost when only fos is closed. The second close in finally is then a no-op.
            osw.close();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the file passed to as a string.<br>
     */
    public String readFile(File file) throws FileNotFoundException,
            IOException {

        BufferedReader bufferedReader = null;
        try {
            String newLine = System.getProperty("line.separator");

            FileInputStream fis = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fis));
            StringBuffer data = new StringBuffer();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                data.append(line + newLine);
            }

            return data.toString();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes given file from the internal storage.<br>
     */
    public boolean deleteFileFromInternalStorage(String fileName) throws Exception {
        return new File(mContext.getFilesDir(), fileName).delete();
    }

    /**
     * Deletes given file from the external storage.<br>
     */
    public boolean deleteFileFromExternalStorage(String fileName) throws Exception {
        if (isExternalStorageWritable()) {
            return new File(Environment.getExternalStorageDirectory(), fileName).delete();
        }

        return false;
    }

    /**
     * Deletes all the files from the internal storage.<br>
     */
    public void deleteAllFilesFromInternalStorage() throws Exception {
        File[] directoryFiles = mContext.getFilesDir().listFiles();
        for (File file : directoryFiles) {
            file.delete();
        }
    }

    /**
     * Deletes all the files from the external storage.<br>
     */
    public void deleteAllFilesFromExternalStorage() throws Exception {
        if (isExternalStorageWritable()) {
            File[] directoryFiles = Environment.getExternalStorageDirectory().listFiles();
            for (File file : directoryFiles) {
                file.delete();
            }
        }
    }

    /**
     * Deletes the directory and the files inside it.<br>
     */
    public boolean deleteDirectory(File path) {
        if (path.exists()) {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }

            return (path.delete());
        }

        return (false);
    }

    /**
     * Checks if external storage is available for read and write
     *
     * @return <code>true</code> if external storage is writable,
     * <code>false</code> otherwise
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        return false;
    }

    /**
     * Checks if external storage is available to at least read
     *
     * @return <code>true</code> if external storage is readable,
     * <code>false</code> otherwise
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount counts as readable but not writable. Reads can succeed where writes
        // and deletes return early.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Copies file from source to destination.
     */
    public void copyFile(File source, File destination) throws IOException {
        // A missing source returns silently, leaving destination unchanged.
        if (source != null && !source.exists()) {
            return;
        }

        FileInputStream sourceFileStream = new FileInputStream(source);
        // Opening the destination truncates it, or creates it if absent, before any bytes are
        // copied.
        FileOutputStream destinationFileStream = new FileOutputStream(destination);

        FileChannel sourceFileChannel = sourceFileStream.getChannel();
        FileChannel destinationFileChannel = destinationFileStream.getChannel();

        if (null != destinationFileChannel && null != sourceFileChannel) {
            // Copies from position 0 for the source's length at this moment. Bytes appended to the
            // source afterwards are not included.
            destinationFileChannel.transferFrom(sourceFileChannel, 0, sourceFileChannel.size());
        }

        if (sourceFileChannel != null) {
            sourceFileChannel.close();
        }

        if (destinationFileChannel != null) {
            destinationFileChannel.close();
        }

        sourceFileStream.close();
        destinationFileStream.close();
    }
}
