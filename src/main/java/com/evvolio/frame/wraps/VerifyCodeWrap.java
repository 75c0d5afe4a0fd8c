/*
 * Makes verify-code images: general picks a random code from CHARS and paints a light background,
 * six noise lines and scattered dots. It then draws the characters on top in darker colours and
 * returns text and image together.
 */
package com.evvolio.frame.wraps;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

public class VerifyCodeWrap {
    /**
     * Letters and digits that are hard to mistake for one another (no 0/O, 1/I/l).
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";

    private static final Random RANDOM = new SecureRandom();

    /**
     * Draws a random code of size characters on a width by height RGB image, with noise lines
     * and dots.
     */
    public static VerifyCodeImage general(int width, int height, int size) {
        StringBuilder code = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }

        // Width and height must be positive: the image and RANDOM.nextInt(width) both reject zero.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(240, 240, 240));
        g.fillRect(0, 0, width, height);

        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(randomColor(120, 200));
            g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
        }
        // One dot per 40 pixels: a 100 by 40 image gets 100 dots.
        for (int i = 0, l = width * height / 40; i < l; i++) {
            image.setRGB(RANDOM.nextInt(width), RANDOM.nextInt(height), randomColor(100, 250).getRGB());
        }

        // Character i starts at step / 2 + i * step: width 100 and size 4 give step 20 and x = 10,
        // 30, 50, 70.
        int step = width / (size + 1);
        // Font size and baseline are three quarters of the height (30 for 40); max keeps the size
        // at least 1 for tiny heights.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(height * 3 / 4, 1)));
        for (int i = 0; i < size; i++) {
            g.setColor(randomColor(20, 110));
            g.drawString(String.valueOf(code.charAt(i)), step / 2 + i * step, height * 3 / 4);
        }
        g.dispose();

        return new VerifyCodeImage(code.toString(), image);
    }

    /**
     * Each channel is drawn from from up to to - 1; to must exceed from, as nextInt rejects zero.
     */
    private static Color randomColor(int from, int to) {
        return new Color(from + RANDOM.nextInt(to - from), from + RANDOM.nextInt(to - from), from + RANDOM.nextInt(to - from));
    }

    /**
     * Keeps the code with its image, so a caller can store the text and send the picture.
     */
    public static class VerifyCodeImage {
        private final String code;
        private final BufferedImage bufferedImage;

        public VerifyCodeImage(String code, BufferedImage bufferedImage) {
            this.code = code;
            this.bufferedImage = bufferedImage;
        }

        public String getCode() {
            return code;
        }

        public BufferedImage getBufferedImage() {
            return bufferedImage;
        }
    }
}
