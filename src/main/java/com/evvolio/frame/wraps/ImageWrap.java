package com.evvolio.frame.wraps;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class ImageWrap {

    /**
     * The image encoded in the given format (jpg, png...), as Base64 text.
     */
    public static String toBase64(RenderedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write writes nothing when no writer supports the format, and the result is then
        // an empty string.
        ImageIO.write(image, format, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
