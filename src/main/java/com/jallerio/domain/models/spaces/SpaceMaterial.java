/*
 * Holds one material of a resources folder: its id, name, type number, whether the signed-in user
 * has seen it, and its content, read through contentObj.
 */
package com.jallerio.domain.models.spaces;

/**
 * A material in a resources folder. Materials are equal when their ids are, so a material the
 * server sends back finds its row in the list.
 */
public class SpaceMaterial {
    public String id;
    public String name;
    public int materialTypeId;
    public boolean isMaterialSeenByCurrentUser;
    private Content content;

    public Content contentObj() {
        return content;
    }

    @Override
    public boolean equals(Object other) {
        // A material whose id is null equals no material, because the null check fails before any
        // comparison.
        return other instanceof SpaceMaterial && id != null && id.equals(((SpaceMaterial) other).id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, as equals compares only the id; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
