package com.branoro.model;

import com.branoro.type.VideoStateType;

/** A video message's state and, once it is here, the file's path. */
public class VideoState {
    private final VideoStateType stateType;
    private final String videoPath;

    public VideoState(VideoStateType stateType, String videoPath) {
        this.stateType = stateType;
        this.videoPath = videoPath;
    }

    public VideoStateType getStateType() {
        return stateType;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
