/*
 * Runs one game level on top of GameScreen. The constructor takes interval, danger row and speed
 * from the LevelEntity. initGameObjects then builds the score labels, loads the level grid and
 * creates the hidden pause dialog. During play, onRowCleared refreshes the labels, and the back
 * key pauses the game so that onStateChanged shows the pause dialog. onRoundEnd rates the round,
 * builds the result dialog on first use and may store the score. resetGame expects the labels and
 * the result dialog, so it depends on initGameObjects and a prior onRoundEnd.
 */
package unnamed;

import com.calbedor.tetris.module.entity.CurGameEntity;
import com.calbedor.tetris.module.entity.LevelEntity;
import com.calbedor.tetris.util.lua.AppInitializer;

public final class LevelScreen extends GameScreen
{
    private Button nextButton;
    protected Label scoreText;
    protected Label levelText;
    protected Label comboText;
    protected Label lineText;

    /**
     * Created lazily by onRoundEnd and reused for later rounds; release sets it back to null.
     */
    PopupDialog resultDialog = null;
    /**
     * Built in initGameObjects and visible only while paused.
     */
    PopupDialog pauseDialog = null;

    /**
     * Set by NextButton once checkLevelUp reports true; ResultDialog then leaves for stage
     * selection on click.
     */
    boolean levelCleared = false;

    /**
     * Source of the plot id, level number, interval, height and speed used throughout the screen.
     */
    LevelEntity levelEntity;

    public LevelScreen(LevelEntity entity)
    {
        super(entity.getInterval());
        StatHelper.onEvent(DeviceInfo.context, "toStage");
        this.levelEntity = entity;
        Logger.info(getClass().getSimpleName(), "关卡：" + entity.getNumber() + "---剧情：" + entity.getPlotId());
        // The level height becomes the danger row and the level speed the drop interval.
        dangerRow = entity.getHeight();
        dropInterval = entity.getSpeed();

        AppInitializer.preloadGameCache(DeviceInfo.context, 3);
    }

    // 加载当前场景的资源
    @Override
    public final void load()
    {
        // After the base resources load, the dialog background is preloaded at the size onRoundEnd
        // later requests: screen width minus three cells, by twelve cells.
        super.load();
        // 加载确认对话框的背景
        BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", DeviceInfo.screen.width - GameConfig.cellSize * 3, GameConfig.cellSize * 12);
    }

    @Override
    public final void onKey(KeyEvent2 key)
    {
        // 4 为返回键
        if (key.getKeyCode() == 4)
        {
            // Back only pauses a game that is playing and not paused; while already paused the key
            // is neither acted on nor passed to the base class.
            if (playing && !paused)
            {
                paused = true;
                playing = false;
                onStateChanged();
            }
        }
        else
        {
            super.onKey(key);
        }
    }

    @Override
    protected final void initGameObjects()
    {
        super.initGameObjects();

        // The HUD and pause dialog are built only when the screen is ready, touch is enabled and
        // the game is not running.
        if (isReady() && touchEnabled)
        {
            if (!running)
            {
                TextFont font = TextFont.ofSize(GameCounters.fontSize);
                // Labels in the left column start at cellSize and their values at a quarter of
                // the width. The right column starts at half and its values at three quarters. For
                // example, width 480 puts values at 120 and 360.
                int entryGutter = DeviceInfo.screen.width / 2;
                // The first row sits at 1.5 × cellSize and the second at 3 × cellSize. For
                // example, cellSize 20 gives y 30 and 60.
                Label lblLevel = new Label(font, "关卡：", GameConfig.cellSize, GameConfig.cellSize + GameConfig.cellSize / 2);
                // Values start as strings here; later updates go through setNumber.
                levelText = new Label(font, levelEntity.getNumber() + "", entryGutter / 2, GameConfig.cellSize + GameConfig.cellSize / 2);

                Label lblScore = new Label(font, "积分：", GameConfig.cellSize, GameConfig.cellSize * 2 + GameConfig.cellSize);
                scoreText = new Label(font, GameBoard.scores.getScore() + "", entryGutter / 2, GameConfig.cellSize * 2 + GameConfig.cellSize);

                Label lblCombo = new Label(font, "连击：", entryGutter, GameConfig.cellSize + GameConfig.cellSize / 2);
                comboText = new Label(font, GameBoard.scores.getCombo() + "", entryGutter / 2 + entryGutter, GameConfig.cellSize + GameConfig.cellSize / 2);

                Label lblLines = new Label(font, "消行：", entryGutter, GameConfig.cellSize * 2 + GameConfig.cellSize);
                lineText = new Label(font, GameBoard.scores.getLinesCleared() + "", entryGutter + entryGutter / 2, GameConfig.cellSize * 2 + GameConfig.cellSize);

                addChild(lblScore);
                addChild(lblCombo);
                addChild(lblLines);

                addChild(lblLevel);
                addChild(comboText);
                addChild(lineText);
                addChild(levelText);
                addChild(scoreText);

                // 获取当前关卡纪录
                board.loadGrid(levelEntity.getPlotId(), levelEntity.getNumber());
                // If no grid loads, a switch to the plot screen is requested, but the rest of this
                // setup still runs.
                if (!board.isLoaded())
                {
                    switchTo(new PlotScreen(levelEntity.getPlotId()));
                }


                // The pause dialog is 50 pixels narrower than the screen and 150 pixels high.
                int dialogWidth = DeviceInfo.screen.width - 50;
                Texture2 bmp = null;
                // A failed first load reclaims memory and leaves bmp null. The retry below sits
                // outside the try, so its exceptions propagate.
                try
                {
                    bmp = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", dialogWidth, 150);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    DeviceInfo.collectGarbage();
                }
                // 重新加载bmp资源
                if (bmp == null)
                {
                    Logger.info(getClass().getSimpleName(), "重新加载dialog资源");
                    bmp = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", dialogWidth, 150);
                }
                pauseDialog = new PopupDialog(this, bmp, dialogWidth, 150);
                pauseDialog.setContent("游戏暂停中，退出游戏吗？");
                pauseDialog.setFont(font);
                pauseDialog.setLineSpacing(GameConfig.cellSize);
                pauseDialog.setPaddingX(GameConfig.cellSize * 2);
                pauseDialog.setPaddingY(GameConfig.cellSize * 2);
                addChild(pauseDialog);
                pauseDialog.setVisible(false);

                Button yesButton = new ExitButton(this, "assets/control/btn_yes.png");
                pauseDialog.alignLeft(yesButton);
                // Offsets apply after alignment: yes shifts right by its width plus margin, no
                // shifts left by its margin, and both have a vertical offset of 45.
                yesButton.setOffset(yesButton.getWidth() + yesButton.getMargin(), 45);
                pauseDialog.addChild(yesButton);

                Button btnNo = new LevelResumeButton(this, "assets/control/btn_no.png");
                pauseDialog.alignRight(btnNo);
                btnNo.setOffset(-btnNo.getMargin(), 45);
                Logger.info(getClass().getSimpleName(), btnNo.getWidth() + "---" + btnNo.getHeight());
                pauseDialog.addChild(btnNo);

                addDialog(pauseDialog);
            }
        }
    }

    // 每消除一行后更新分数
    @Override
    protected final void onRowCleared()
    {
        // Reads the shared GameBoard.scores; the labels exist only after initGameObjects.
        comboText.setNumber(GameBoard.scores.getCombo());
        lineText.setNumber(GameBoard.scores.getLinesCleared());
        scoreText.setNumber(GameBoard.scores.getScore());
    }

    // 根据暂停状态显示或隐藏暂停对话框
    @Override
    public final void onStateChanged()
    {
        // Dialog visibility follows paused exactly; onKey calls this right after pausing.
        if (paused)
        {
            pauseDialog.setVisible(true);
        }
        else
        {
            pauseDialog.setVisible(false);
        }
    }

    @Override
    protected final void resetGame()
    {
        // playing stays false while the base reset, grid reload and label reset run, and is set
        // back only at the end, with paused cleared.
        playing = false;
        super.resetGame();

        // Requires the result dialog, which exists only after onRoundEnd.
        resultDialog.setVisible(false);

        levelText.setText(levelEntity.getNumber() + "");

        // 获取当前关卡纪录
        board.loadGrid(levelEntity.getPlotId(), levelEntity.getNumber());
        if (!board.isLoaded())
        {
            switchTo(new PlotScreen(levelEntity.getPlotId()));
        }

        if (progressBar != null)
        {
            progressBar.reset();
        }
        comboText.setNumber(0);
        lineText.setNumber(0);
        scoreText.setNumber(0);

        playing = true;
        paused = false;
    }

    @Override
    protected final void onRoundEnd()
    {
        playing = false;
        // 记录消耗的时间
        long duration = progressBar.getTime();
        ScoreDao dao = new ScoreDao(DeviceInfo.context);
        String message = "";
        int star = 0;
        // Both failure branches clear GameConfig.gameOver and keep star at 0. The storing step
        // below can therefore run only after the win branch, and only if that flag is already set.
        if (gameOver)
        {
            duration = timeLimit;
            message = "时间结束，游戏失败！";
            GameConfig.gameOver = false;
            playLoseSound();
        }
        else if (GameConfig.paused)
        {
            GameConfig.gameOver = false;
            message = "游戏失败！";
            playLoseSound();
        }
        else
        {
            // 根据时间设置星级
            if (duration <= timeLimit / 4)
            {
                star = 3;
            }
            else if (duration <= timeLimit / 2)
            {
                star = 2;
            }
            else if (duration <= timeLimit / 4 * 3)
            {
                star = 1;
            }
            playWinSound();
            message = "游戏胜利！";
        }
        message += "\n游戏消耗时间：<r" + progressBar.getTimeText() + "/>\n游戏得分：<r" + GameBoard.scores.getScore() + "/>\n游戏评价：<g" + star + "/> 颗星";
        // History is read before this round is recorded, so it shows the best from earlier rounds.
        CurGameEntity curEntity = dao.getOrCreateLevel(levelEntity.getPlotId(), levelEntity.getNumber());
        message += "\n历史最高分：<o" + curEntity.getMaxScore() + "/>" + "\n历史最高评价: <o" + curEntity.getMaxStars() + "/>";
        int canvasHeight = 0;
        // The first call builds the dialog with its back and restart buttons; later calls only
        // recompute the button row.
        if (resultDialog == null)
        {
            int bmpWidth = DeviceInfo.screen.width - GameConfig.cellSize * 3;
            int bmpHeight = GameConfig.cellSize * 12;
            Texture2 bmp = null;
            try
            {
                bmp = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", bmpWidth, bmpHeight);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                DeviceInfo.collectGarbage();
            }
            // 重新加载bmp资源
            if (bmp == null)
            {
                Logger.info(getClass().getSimpleName(), "重新加载dialog资源");
                bmp = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", bmpWidth, bmpHeight);
            }
            resultDialog = new ResultDialog(this, bmp, bmpWidth, bmpHeight);
            resultDialog.setPaddingX(GameConfig.cellSize);
            resultDialog.setPaddingY(GameConfig.cellSize);
            resultDialog.centerOnScreen();
            addChild(resultDialog);

            // canvasHeight is half the dialog height plus GameConfig.dialogButtonY. For example, a
            // height of 240 plus 20 gives 140.
            canvasHeight = resultDialog.getHeight() / 2 + GameConfig.dialogButtonY;

            Button backButton = new LevelBackButton(this, "assets/control/text_back.png");
            resultDialog.alignLeft(backButton);
            // Back sits 10 pixels in from the dialog's x and restart keeps its centred x; both go
            // to canvasHeight.
            backButton.setPosition(resultDialog.getX() + 10, canvasHeight);
            resultDialog.addChild(backButton);

            Button restartButton = new LevelRestartButton(this, "assets/control/text_resete.png");
            resultDialog.alignCenter(restartButton);
            restartButton.setPosition(restartButton.getX(), canvasHeight);
            resultDialog.addChild(restartButton);

            addDialog(resultDialog);
        }
        else
        {
            canvasHeight = resultDialog.getHeight() / 2 + GameConfig.dialogButtonY;
        }

        resultDialog.setContent(message);
        // Only with GameConfig.gameOver set is the result stored and the next button shown. The
        // player name is filled first if missing. The next button is created once and only hidden
        // on later rounds.
        if (GameConfig.gameOver)
        {
            if (GameConfig.playerName == null)
            {
                GameConfig.playerName = AppData.getInstance(DeviceInfo.context).getPlayerName();
            }
            dao.recordLevel(new CurGameEntity(levelEntity.getNumber(), GameBoard.scores.getScore(), GameBoard.scores.getLinesCleared(), GameBoard.scores.getCombo(), duration, levelEntity.getInterval(), star, levelEntity.getPlotId()));
            if (nextButton == null)
            {
                nextButton = new NextButton(this, "assets/control/text_next.png");
                resultDialog.alignRight(nextButton);
                // Moved one cell left of its right-aligned x.
                nextButton.setPosition(nextButton.getX() - GameConfig.cellSize, canvasHeight);
                resultDialog.addChild(nextButton);
            }
            nextButton.setVisible(true);

        }
        else if (nextButton != null)
        {
            nextButton.setVisible(false);
        }

        resultDialog.setVisible(true);

    }

    @Override
    public final void release()
    {
        super.release();

        removeAllChildren();

        if (resultDialog != null)
        {
            // Each child is released by index before the dialog itself; the reference is then
            // dropped so a later onRoundEnd rebuilds it.
            for (int i = 0; i < resultDialog.getChildCount(); i++)
            {
                resultDialog.releaseChild(i);
            }
            resultDialog.release();
            resultDialog = null;
        }
        if (pauseDialog != null)
        {
            for (int i = 0; i < pauseDialog.getChildCount(); i++)
            {
                pauseDialog.releaseChild(i);
            }
            pauseDialog.release();
            pauseDialog = null;
        }
        // The labels are dropped too, so calling onRowCleared or resetGame after release would
        // fail.
        comboText = null;
        lineText = null;

        levelText = null;
        scoreText = null;
        // Caches and textures are cleared last, then garbage collection is requested.
        CacheUtils.clear();
        Texture.recycleAll();
        DeviceInfo.collectGarbage();
    }
}
