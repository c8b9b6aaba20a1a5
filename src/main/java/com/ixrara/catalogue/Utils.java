package com.ixrara.catalogue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /**
     * Copies in 1024-byte chunks until read() returns -1. Neither stream is closed or flushed
     * here, and a read or write error reaches the caller.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];

            while (true) {
                int count = is.read(bytes, 0, buffer_size);

                if (count == -1) {
                    return;
                }

                os.write(bytes, 0, count);
            }

        } catch (Exception ex) {
            throw ex;
        }
    }
}
