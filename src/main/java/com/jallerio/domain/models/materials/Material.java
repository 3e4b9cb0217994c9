package com.jallerio.domain.models.materials;

public class Material {
    public float fileSize;
    public String downloadUrl;
}
