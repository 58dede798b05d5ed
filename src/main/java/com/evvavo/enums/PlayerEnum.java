package com.evvavo.enums;

/**
 * 视频播放器的状态变化描述
 */
public enum  PlayerEnum {

}
