/*
 * Shows the buffered recommend games in a dialog: the entries are copied into RecommendGame
 * objects first, then either the list or the no-data view is shown, the other hidden.
 */
package com.calbedor.tetris.view.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calbedor.tetris.R;
import com.calbedor.tetris.module.entity.RecommendGame;

import java.util.ArrayList;
import java.util.List;

import unnamed.BufferManager;
import unnamed.DeviceInfo;

/**
 * 推荐游戏对话框：列出 BufferManager 中的推荐游戏（每项 "名称|简介"），没有时显示无数据的提示。
 */
public class RecommendDialog {

	public void show() {
		List<RecommendGame> games = new ArrayList<RecommendGame>();
		if (BufferManager.buffers != null) {
			// Copies under the list's lock, so the dialog afterwards works only from its own list.
			synchronized (BufferManager.buffers) {
				for (Object item : BufferManager.buffers) {
					String text = String.valueOf(item).trim();
					if (text.length() > 0) {
						// "Tetris|Falling blocks" gives name "Tetris" and description "Falling
						// blocks"; with no bar the whole text is the name and the description is
						// empty.
						int bar = text.indexOf('|');
						RecommendGame game = new RecommendGame();
						game.setName(bar < 0 ? text : text.substring(0, bar));
						game.setDescription(bar < 0 ? "" : text.substring(bar + 1));
						games.add(game);
					}
				}
			}
		}
		// Needs DeviceInfo.activity set to a live activity, as the dialog's window belongs to it.
		Dialog dialog = new Dialog(DeviceInfo.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // the layout has its own title
		// Comes after requestWindowFeature, which Android allows only before the content is set.
		dialog.setContentView(R.layout.dialog_recommend);
		ListView list = (ListView) dialog.findViewById(R.id.recommendList);
		View noData = dialog.findViewById(R.id.recommendNoData);
		if (games.isEmpty()) {
			list.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else {
			// The adapter shows each game's toString, its name.
			list.setAdapter(new ArrayAdapter<RecommendGame>(DeviceInfo.activity, R.layout.recommend_item,
					R.id.recommendItem, games));
			list.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
		dialog.show();
	}
}
