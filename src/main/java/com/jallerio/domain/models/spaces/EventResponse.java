/*
 * A response model that wraps a list of nested Event records, with the start and end dates kept
 * here as raw strings.
 */
package com.jallerio.domain.models.spaces;

import java.util.List;

/**
 * A space's events, soonest first. Dates are GMT timestamps.
 */
public class EventResponse {
    public List<Event> events;

    public static class Event {
        public String id;
        public String title;
        public String location;
        public String startDate;
        public String endDate;
    }
}
