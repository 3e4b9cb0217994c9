/*
 * Request body for adding a reflection; the type goes as a string while the prior state goes as an
 * int, and all three are set once by the constructor.
 */
package com.jallerio.domain.models.spaces.post;

/**
 * A reflection on a post or comment (its id): type "1" useful or "2" extremely useful, with the
 * user's state before it.
 */
public class ReflectionRequest {
    private String id;
    private String reflectionType;
    private int reflectionState;

    public ReflectionRequest(String id, String reflectionType, int reflectionState) {
        this.id = id;
        this.reflectionType = reflectionType;
        this.reflectionState = reflectionState;
    }
}
