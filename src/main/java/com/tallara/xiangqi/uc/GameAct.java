/*
 * Cocos2d-x activity that, once its base creation finishes, asks the current UserApp whether it
 * was restored.
 */
package com.tallara.xiangqi.uc;

import android.os.Bundle;

import com.pdragon.common.UserApp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 

        UserApp.curApp().isRestored();
    }
  
}
