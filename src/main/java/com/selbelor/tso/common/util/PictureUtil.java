/*
 * Makes a captcha by drawing a random four-character code onto a 100×40 white PNG with six random
 * noise lines behind it. The code text and the PNG, encoded as Base64, come back together in one
 * PictureVerificationCodeBO.
 */
package com.selbelor.tso.common.util;

import com.selbelor.tso.common.bo.PictureVerificationCodeBO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * 图片验证码
 */
public class PictureUtil {
    /**
     * The alphabet leaves out I, O, 0 and 1, which leaves 32 symbols, so four picks give 32^4 =
     * 1,048,576 possible codes.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 100;
    private static final int HEIGHT = 40;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成随机验证码及其图片(png的Base64)
     */
    public static PictureVerificationCodeBO generateVerificationCode() {
        StringBuilder code = new StringBuilder();
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 6; i++) {
            // Noise-line channels range over 0–199, while the glyph channels below range over
            // 0–149, so the text is drawn from a darker range than the lines.
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(WIDTH), RANDOM.nextInt(HEIGHT), RANDOM.nextInt(WIDTH), RANDOM.nextInt(HEIGHT));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < CODE_LENGTH; i++) {
            char c = CHARS.charAt(RANDOM.nextInt(CHARS.length()));
            code.append(c);
            g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
            // Each glyph starts 22 px after the one before: x = 10, 32, 54 and 76 for i = 0..3,
            // all on a baseline at y = 30.
            g.drawString(String.valueOf(c), 10 + i * 22, 30);
        }
        g.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return new PictureVerificationCodeBO(code.toString(), Base64.getEncoder().encodeToString(out.toByteArray()));
        } catch (IOException e) {
            // ImageIO.write declares IOException, so it is rethrown unchecked and callers need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
