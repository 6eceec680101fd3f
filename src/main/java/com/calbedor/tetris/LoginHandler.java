package com.calbedor.tetris;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import unnamed.DeviceInfo;

final class LoginHandler extends Handler {

    LoginHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	final LoginActivity loginActivity;

    @Override
    public final void handleMessage(Message message) 
    {
        // On 1, MainActivity is started, login is finished, and then DeviceInfo is notified. On
        // -1, a toast is shown and login is finished. Other codes are ignored.
        if(message.what == 1){
			DeviceInfo.switchActivity(loginActivity, MainActivity.class);
    		loginActivity.finish();
    		DeviceInfo.onActivitySwitched();
        }else if(message.what == -1){
            Toast.makeText(loginActivity, "未检测到SD卡！", 2).show();
            loginActivity.finish();
        }
    }
};
