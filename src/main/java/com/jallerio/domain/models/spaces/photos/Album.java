/*
 * An album's id, its name and the details of each image it holds.
 */
package com.jallerio.domain.models.spaces.photos;

import java.util.List;

public class Album {
    public String id;
    public String name;
    public List<PhotoDetails> albumImages;
}
