package com.dalveria.videodownloader.Activity;

/**
 * What a screen does once the ad shown before it has closed: the ad-close listeners call
 * proceed() on the screen's adHelper or nextAction.
 */
public interface NextAction {
    void proceed();
}
