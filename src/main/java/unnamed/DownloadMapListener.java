/*
 * Positive-button handler of the map download prompt. It logs a stat event, downloads a map pack
 * on a worker thread and, once that succeeds, raises the stored unlocked-stage total and hides
 * lock overlays on the stage select view. The UI part reads outer.screen.view, so that view needs
 * to be non-null when the download completes.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.tetris.R;
import com.calbedor.tetris.module.entity.GameEntity;
import com.calbedor.tetris.util.lua.AppInitializer;

final class DownloadMapListener implements DialogInterface.OnClickListener {

	final StageClickListener outer;
	/**
	 * Zero-based stage index as computed in StageClickListener, where imageView2 gives 1.
	 */
	private final int mapIndex;
	/**
	 * Same ScoreDao that StageClickListener used for the progress check, reused here to read and
	 * save the game record.
	 */
	private final ScoreDao plotStore;

	DownloadMapListener(StageClickListener outer, int mapIndex, ScoreDao plotStore) {
		this.outer = outer;
		this.mapIndex = mapIndex;
		this.plotStore = plotStore;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		StatHelper.onEvent(DeviceInfo.activity, "toDownMap");
		// The download runs off the UI thread, and on success the rest runs back on it. The first
		// argument is unlockedStages + 1, while the folder is named from mapIndex + 1. If the download
		// fails, nothing below runs.
		new Thread("downloadMaps") {
			@Override
			public void run() {
				if (Communicator.downloadMaps(GameConfig.unlockedStages + 1, GameConfig.mapDir
						+ "plot-" + (mapIndex + 1) + "/")) {
					DeviceInfo.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppInitializer.preloadGameCache(DeviceInfo.activity, 3);

							// The game record is fetched or created first, then the in-memory
							// count is raised and written into it, so the saved total and
							// GameConfig agree.
							GameEntity game = plotStore.getOrCreateGame();
							GameConfig.unlockedStages++;
							game.setTotal(GameConfig.unlockedStages);
							plotStore.updateGame(game);
							// Same overlay loop as StageSelectInit, run over the new total. For
							// example, a total of 3 hides overlays 2 and 3.
							for (int i = 2; i <= GameConfig.unlockedStages; i++) {
								if (i == 2) {
									((ImageView) outer.screen.view
											.findViewById(R.id.imageView2_nodown))
											.setVisibility(View.GONE);
								} else if (i == 3) {
									((ImageView) outer.screen.view
											.findViewById(R.id.imageView3_nodown))
											.setVisibility(View.GONE);
								} else if (i == 4) {
									((ImageView) outer.screen.view
											.findViewById(R.id.imageView4_nodown))
											.setVisibility(View.GONE);
								} else if (i == 5) {
									((ImageView) outer.screen.view
											.findViewById(R.id.imageView5_nodown))
											.setVisibility(View.GONE);
								} else if (i == 6) {
									((ImageView) outer.screen.view
											.findViewById(R.id.imageView6_nodown))
											.setVisibility(View.GONE);
								} else if (i == 7) {
									((ImageView) outer.screen.view
											.findViewById(R.id.imageView7_nodown))
											.setVisibility(View.GONE);
								}
							}
						}
					});
				}
			}
		}.start();
	}
}
