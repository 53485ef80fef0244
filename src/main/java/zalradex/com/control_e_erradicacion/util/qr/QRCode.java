/*
 * Builds a QR code image of one text on top of QRGen's AbstractQRCode. The static factory stores
 * the text and a ZXing QRCodeWriter, and each output method encodes the text again into a bit
 * matrix through the inherited createMatrix. That matrix goes to MatrixToImageWriter, which writes
 * it to a temp file, writes it to a stream or turns it into an Android Bitmap. Failures of the
 * file and bitmap outputs reach callers as the unchecked QRGenerationException.
 */
package zalradex.com.control_e_erradicacion.util.qr;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * QR code of a text, written as an image file, a stream or a bitmap:
 * {@code QRCode.from("text").withSize(250, 250).file()}.
 */
public class QRCode extends AbstractQRCode {

    /**
     * Final, so one QRCode object always encodes the same text; each output call encodes it
     * afresh.
     */
    protected final String text;

    protected QRCode(String text) {
        this.text = text;
        // Sets the inherited writer that createMatrix encodes with, so every output method works
        // right after construction.
        this.qrWriter = new QRCodeWriter();
    }

    /**
     * The constructor is protected, so code outside the package and subclasses gets an instance
     * only through this factory.
     */
    public static QRCode from(String text) {
        return new QRCode(text);
    }

    @Override
    public File file() {
        // Any exception, checked or runtime, is wrapped, so callers of file() only see
        // QRGenerationException.
        try {
            File file = createTempFile();
            MatrixToImageWriter.writeToFile(createMatrix(text), imageType.toString(), file);
            return file;
        } catch (Exception e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    @Override
    public File file(String name) {
        try {
            // Same steps as file(), except the temp file is created from the given name.
            File file = createTempFile(name);
            MatrixToImageWriter.writeToFile(createMatrix(text), imageType.toString(), file);
            return file;
        } catch (Exception e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    public Bitmap bitmap() {
        // Only WriterException is wrapped here; runtime exceptions from the conversion pass
        // through unchanged.
        try {
            return MatrixToImageWriter.toBitmap(createMatrix(text));
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    @Override
    protected void writeToStream(OutputStream stream) throws IOException, WriterException {
        // Unlike the file methods, this lets IOException and WriterException reach its caller
        // unwrapped.
        MatrixToImageWriter.writeToStream(createMatrix(text), imageType.toString(), stream);
    }
}
