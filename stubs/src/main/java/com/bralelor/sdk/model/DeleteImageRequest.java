package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's DeleteImageRequest, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class DeleteImageRequest extends Request {
    private String imageId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
