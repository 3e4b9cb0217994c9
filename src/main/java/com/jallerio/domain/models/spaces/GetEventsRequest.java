/*
 * A request body with the single space id, set by the constructor.
 */
package com.jallerio.domain.models.spaces;

/**
 * Asks for a space's events.
 */
public class GetEventsRequest {
    public String spaceId;

    public GetEventsRequest(String spaceId) {
        this.spaceId = spaceId;
    }
}
