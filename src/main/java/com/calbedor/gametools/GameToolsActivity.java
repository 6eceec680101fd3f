/*
 * Shows the recommend dialog layout as this activity's content, then creates a LocalGameHelper and
 * calls getPlayerMatch once with fixed arguments.
 */
package com.calbedor.gametools;

import android.app.Activity;
import android.os.Bundle;

import com.calbedor.tetris.R;

import unnamed.LocalGameHelper;

public class GameToolsActivity extends Activity {
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend);
        
        LocalGameHelper helper = new LocalGameHelper();
        helper.getPlayerMatch("456", 1, 1, 1);
    }
}
