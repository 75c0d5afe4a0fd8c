/*
 * Lombok data holder pairing a code's text with an id.
 */
package com.evvolio.mvc.share.verifyCode.entity;

import lombok.Data;

@Data
public class VerifyCode {
    private String id;
    private String code;
}
