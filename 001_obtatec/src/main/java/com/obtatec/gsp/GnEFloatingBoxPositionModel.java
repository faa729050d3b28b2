/*
 * Four corners; GnCommonConfig starts at LEFT_TOP, and the example game picks RIGHT_TOP.
 */
package com.obtatec.gsp;

/**
 * The screen corner where the floating box first appears.
 */
public enum GnEFloatingBoxPositionModel {
    LEFT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM, RIGHT_TOP
}
