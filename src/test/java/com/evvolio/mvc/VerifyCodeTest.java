/*
 * Checks the two captcha endpoints. /verify/code answers raw JPEG bytes and stores the code string
 * in the session under verifyCode. /verify/entity answers JSON holding a base64 JPEG data URI and
 * an id, and stores a VerifyCode object in the session under that id.
 */
package com.evvolio.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.evvolio.ServiceTestBase;
import com.evvolio.mvc.share.verifyCode.entity.VerifyCode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

public class VerifyCodeTest extends ServiceTestBase {

    @Test
    public void codeAnswersAJpegAndKeepsTheCodeInTheSession() throws Exception {
        // Parameters w and h set the image size in pixels and s sets the code length; the response
        // bytes are decoded back into an image to check 160 by 50.
        MvcResult result = mockMvc.perform(get("/verify/code").param("w", "160").param("h", "50").param("s", "5")).andReturn();

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(result.getResponse().getContentAsByteArray()));
        assertEquals(160, image.getWidth());
        assertEquals(50, image.getHeight());
        String code = (String) result.getRequest().getSession().getAttribute("verifyCode");
        assertEquals(5, code.length());

        // A second request must generate a fresh code that differs from the first one.
        MvcResult next = mockMvc.perform(get("/verify/code").param("s", "5")).andReturn();
        assertNotEquals(code, next.getRequest().getSession().getAttribute("verifyCode"));
    }

    @Test
    public void entityAnswersTheImageAndKeepsTheCodeUnderItsId() throws Exception {
        MvcResult result = mockMvc.perform(get("/verify/entity")).andReturn();

        JsonNode json = new ObjectMapper().readTree(result.getResponse().getContentAsString());
        String image = json.get("image").asText();
        assertTrue(image.startsWith("data:image/jpg;base64,"));
        byte[] jpeg = Base64.getDecoder().decode(image.substring("data:image/jpg;base64,".length()));
        // With no parameters, the image is expected to be 120 pixels wide and the code 4
        // characters long; the id from the JSON is the session key.
        assertEquals(120, ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth());

        VerifyCode verifyCode = (VerifyCode) result.getRequest().getSession().getAttribute(json.get("id").asText());
        assertEquals(json.get("id").asText(), verifyCode.getId());
        assertEquals(4, verifyCode.getCode().length());
    }
}
