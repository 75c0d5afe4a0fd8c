/*
 * Generates verification-code images that are 120×40 with 4 characters unless w, h and s say
 * otherwise. verify/code writes the image as JPEG straight to the response and stores the code
 * text in the session under a configured name, so only one such code per session is live at a
 * time. verify/entity instead stores a VerifyCode object under a new random UUID and returns a map
 * holding the image as a base64 data URI and that id. This lets one session hold several codes,
 * each looked up by its own id.
 */
package com.evvolio.mvc.share.verifyCode.controller;

import com.evvolio.frame.crud.define.ParamMap;
import com.evvolio.frame.wraps.ImageWrap;
import com.evvolio.frame.wraps.VerifyCodeWrap;
import com.evvolio.mvc.share.verifyCode.entity.VerifyCode;

import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("verify")
@Controller
public class VerifyCodeController {

    /**
     * Name of the session attribute under which verify/code keeps the code text.
     */
    @Value("${custom.verifyCode.name}")
    private String verifyCodeName;

    @RequestMapping("code")
    public void getVerifyCode(@RequestParam(value = "w", required = false, defaultValue = "120") Integer width,
                              @RequestParam(value = "h", required = false, defaultValue = "40") Integer height,
                              @RequestParam(value = "s", required = false, defaultValue = "4") Integer size,
                              HttpServletRequest request, HttpServletResponse response) throws IOException {
        VerifyCodeWrap.VerifyCodeImage verifyCodeImage = VerifyCodeWrap.general(width, height, size);

        // Only the newest code stays under this name, so a code from an earlier image no longer
        // matches.
        request.getSession().removeAttribute(this.verifyCodeName);
        request.getSession().setAttribute(this.verifyCodeName, verifyCodeImage.getCode());

        // The image bytes go directly to the response stream, so this method returns no view or
        // body.
        ImageIO.write(verifyCodeImage.getBufferedImage(), "jpg", response.getOutputStream());
    }

    @RequestMapping("entity")
    @ResponseBody
    public Object base64VerifyCode(@RequestParam(value = "w", required = false, defaultValue = "120") Integer width,
                                   @RequestParam(value = "h", required = false, defaultValue = "40") Integer height,
                                   @RequestParam(value = "s", required = false, defaultValue = "4") Integer size,
                                   HttpServletRequest request, HttpServletResponse response) throws IOException {
        VerifyCodeWrap.VerifyCodeImage verifyCodeImage = VerifyCodeWrap.general(width, height, size);

        VerifyCode verifyCode = new VerifyCode();
        verifyCode.setId(UUID.randomUUID().toString());
        verifyCode.setCode(verifyCodeImage.getCode());

        // The id returned to the client is the session key for finding this code later.
        request.getSession().setAttribute(verifyCode.getId(), verifyCode);

        // The data URI prefix lets a client put the image string directly into an img src.
        return new ParamMap<>(
                new ParamMap.Entry<>("image", "data:image/jpg;base64," + ImageWrap.toBase64(verifyCodeImage.getBufferedImage(), "jpg")),
                new ParamMap.Entry<>("id", verifyCode.getId())
        ).map();
    }
}
