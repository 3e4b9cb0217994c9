/*
 * A response model that carries only a message string from the server.
 */
package com.jallerio.domain.models.change_pass;

public class ChangePassResponse {
    public String message;
}
