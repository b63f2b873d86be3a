/*
 * Stand-in for the cocos2d-x library's pay result handler (its own short name r): the native game
 * that handles the results is not part of this project, so it receives them and does nothing.
 */
package org.cocos2dx.lib;

import android.os.Handler;

public class r extends Handler {
}
