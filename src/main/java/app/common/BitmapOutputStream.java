/*
 * Output stream wrapper that lets a Bitmap be written as JPEG at quality 100 straight into the
 * wrapped stream, with every write passed through unchanged.
 */
package app.common;

import android.graphics.Bitmap;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 直接写入被包装的输出流
 */
public class BitmapOutputStream extends FilterOutputStream {

    public BitmapOutputStream(OutputStream out) {
        super(out);

    }


    /**
     * 对图片进行压缩存贮
     */
    public void writeBitmap(Bitmap bitmap) throws IOException {

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this);
    }


    /**
     * These overrides forward whole arrays in one call, where FilterOutputStream's defaults would
     * write byte by byte.
     */
    public void write(byte b[]) throws IOException {
        out.write(b);
    }

    public void write(byte b[], int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

}
