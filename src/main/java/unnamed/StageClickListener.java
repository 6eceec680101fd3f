/*
 * Click handler for the seven stage images in the stage select layout. It maps the view id to a
 * zero-based index and opens PlotScreen(index + 1) for the first stage at once. Other stages need
 * enough saved progress and a map file. Without them, the user is either shown a stars message or
 * asked to download the map pack through DownloadMapListener. Each click is also appended to a log
 * file.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.calbedor.tetris.R;
import com.calbedor.tetris.module.entity.PlotEntity;

final class StageClickListener implements View.OnClickListener {
	final StageSelectScreen screen;

	StageClickListener(StageSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		Logger.appendToFile("/sdcard/log.txt", "onclick start");
		int id = v.getId();
		Logger.appendToFile("/sdcard/log.txt", "onclick start resid=" + id);
		// An id outside the seven images leaves result at 0, so it is handled like the first
		// stage.
		int result = 0;
		switch (id) {
		case R.id.imageView1:
			result = 0;
			break;
		case R.id.imageView2:
			result = 1;
			break;
		case R.id.imageView3:
			result = 2;
			break;
		case R.id.imageView4:
			result = 3;
			break;
		case R.id.imageView5:
			result = 4;
			break;
		case R.id.imageView6:
			result = 5;
			break;
		case R.id.imageView7:
			result = 6;
			break;
		default:
			break;
		}
		if (result == 0) {
			// Message -1 is sent to the activity handler before switching, as the back button also
			// does.
			this.screen.activity.handler.sendEmptyMessage(-1);
			this.screen.switchTo(new PlotScreen(result + 1));
		} else {
			// 判断是否够标准过关
			ScoreDao dao = new ScoreDao(DeviceInfo.activity);
			// Progress is looked up under the zero-based index. The same dao is passed to
			// DownloadMapListener so the download step can update the game record.
			PlotEntity plotProgress = dao.getOrCreatePlot(result);
			// Other stages need saved progress for this index of at least GameConfig.starsToUnlock,
			// plus an existing map file. For example, index 2 needs "plot-3/map1.tet".
			if (plotProgress != null
					&& plotProgress.getProgress() >= GameConfig.starsToUnlock) {
				// 判断地图是否存在
				if (FileUtil
						.exists(GameConfig.mapDir + "plot-" + (result + 1) + "/map1.tet")) {
					this.screen.activity.handler.sendEmptyMessage(-1);
					this.screen.switchTo(new PlotScreen(result + 1));
				} else {
					// 提示下载地图包
					new AlertDialog.Builder(DeviceInfo.activity)
							.setTitle("地图下载")
							.setMessage("是否下载该场景的地图包?")
							.setPositiveButton("下载地图包",
									new DownloadMapListener(this, result, dao))
							.setNegativeButton("关闭", null).create().show();
				}
			} else {
				DeviceInfo.activity.showMessage("提示",
						"最少获取30颗星星才能进入下一关哦!");
				Logger.appendToFile("/sdcard/log.txt", "onclick start imageView2-3");
			}
		}
	}
}
