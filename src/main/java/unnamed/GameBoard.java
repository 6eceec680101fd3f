/*
 * Holds the state of a falling-block game: grid stores an int per cell, with 0 for empty and
 * values above 8 for prop blocks, as settleAndClearLines and setGrid read them, while cells keeps
 * a sprite at the same row and column. reset fills a preview queue and spawns the first shape.
 * After that, each call to settleAndClearLines either moves the current shape down a row or, once
 * isBlocked reports contact, locks it into grid and cells, spawns the next shape, drops full rows,
 * activates their props and scores through the static scores tracker. Moves, rotation and drops
 * test the same grid. A ghost shape marking the landing row is built and refreshed only while
 * GameConfig.debugMode is set, and one of resetGrid, loadGrid or setGrid must supply grid before
 * any shape moves.
 */
package unnamed;

import com.calbedor.tetris.module.entity.Shape;
import com.calbedor.tetris.module.entity.ShapeArray;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * 俄罗斯方块的游戏板
 *
 */
public final class GameBoard {

    /** 游戏积分记录 */
    public static ScoreTracker scores = new ScoreTracker();
    /** 对象锁 */
    protected Object syncLock = new Object();
    /** 俄罗斯游戏的网格区域 */
    private int[][] grid;
    /** 当前方块 */
    private Shape currentShape;
    /** 幽灵提示方块 */
    private Shape ghostShape;
    /** 下一个准备出场方块 */
    private Queue nextQueue = null;
    /** 方块的元素，用来堆积到游戏网格内 */
    private DataSprite[][] cells;
    /** 全部方块素材的图片数组 */
    private Texture2[] shapeImages = null;
    /** 小尺寸方块图片(用于显示下一个方块) */
    private Texture2[] smallShapeImages = null;
    /** 道具方块在网格中的取值 */
    private int addLine1Value = 15;
    /**
     * The values from addLine1Value to blastValue run consecutively from 15 to 25, so value minus
     * addLine1Value indexes PROP_IDS. All of them exceed 8, the threshold settleAndClearLines and
     * setGrid use to recognise prop cells.
     */
    private int addLine2Value = 16;
    private int addLine3Value = 17;
    private int delLine1Value = 18;
    private int delLine2Value = 19;
    private int delLine3Value = 20;
    private int signsValue = 21;
    private int chaosValue = 22;
    private int reservedValue = 23;
    private int luckyValue = 24;
    private int blastValue = 25;
    /** Prop id of each value from addLine1Value to blastValue; reservedValue keeps its own. */
    private static final int[] PROP_IDS = {0, 1, 2, 3, 4, 5, 6, 8, 23, 9, 7};
    /** 坐标 { x, y } */
    private int originX, originY;
    /** 方块的默认出生位置 */
    private int spawnX;
    /** 下一个方块的大小 */
    private int smallCellSize;
    /** 游戏网格是否已初始化 */
    private boolean gridLoaded;
    /** The combo counter. */
    private int comboCount;
    /** 连续消除计数 */
    private int comboBonus;

    /**
     * originX and originY, the board's top-left pixel, become the origin passed to setOffset for
     * every shape. spawnX sits five cell widths to the right of it.
     */
    public GameBoard(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
        this.spawnX = GameConfig.cellSize * 5 + originX;
        // release sets the shared scores to null, so a board built afterwards creates a fresh
        // tracker here.
        if (GameBoard.scores == null) {
            GameBoard.scores = new ScoreTracker();
        }
        nextQueue = new LinkedList();
        // cells is sized once here; resetGrid later replaces grid but leaves cells as they are,
        // and clearCells empties it.
        cells = new DataSprite[GameConfig.gridRows][GameConfig.gridColumns];
        // With cellSize 24 this gives 18.
        smallCellSize = (int) (GameConfig.cellSize * 0.75F);//预览方块元素大小=方块宽度*0.75
        // Frames are cut 18 by 18 pixels from the sheet, and each one gets a full-size copy for
        // the board and a copy at smallCellSize for the preview queue.
        Texture2[] imgTemp = ImageLoader.loadFrames("assets/style-1/images/shape.png", 18, 18);
        shapeImages = new Texture2[imgTemp.length + 1];//注意此处数组大小是 imgTemp.length+1
        smallShapeImages = new Texture2[imgTemp.length + 1];
        for (int i = 0; i < imgTemp.length; i++) {
            shapeImages[i + 1] = imgTemp[i].scaleTo(GameConfig.cellSize, GameConfig.cellSize);//图片以0号索引开始,此处赋值由1号索引开始(注意!)
            shapeImages[i + 1].setFilter();
            smallShapeImages[i + 1] = imgTemp[i].scaleTo(smallCellSize, smallCellSize);//图片以0号索引开始,此处赋值由1号索引开始(注意!)
            smallShapeImages[i + 1].setFilter();
        }
    }

    /**
     * 判断方块行是否受阻滞(不可下落)
     *
     * @param drp 方块行
     * @return 如果方块(已经在模拟位置)触底或其他方块返回true
     */
    private boolean isBlocked(int drp) {
        boolean bIsBlocked = false;
        int[][] matrix;
        matrix = currentShape.getMatrix();
        int col = currentShape.getCol();
        // Trial rows below 2 are never reported blocked, so a shape in the top rows always keeps
        // falling.
        if (drp >= 2) {
            Vector bottom = new Vector();
            //遍历方块模型,查找方块底部进行接触检测(不是每一个方块的最后一行都是底!)
            for (int c = 0; c < matrix[0].length; c++) {
                for (int r = matrix.length - 1; r >= 0; r--) {
                    if (matrix[r][c] != 0) {
                        // Each entry is the grid row and column of the lowest filled cell of one
                        // matrix column, taking drp as the shape's top row, so callers can probe a
                        // trial row other than the shape's own, as updateGhost and hardDrop do.
                        bottom.add(new Integer[]{Integer.valueOf(r + drp), Integer.valueOf(c + col)});
                        break;//此列方块的底位置已经找到
                    }
                }
            }

            //check for block in grid right below current position
            Iterator iter = bottom.iterator();
            while (iter.hasNext()) { //遍历底检测(集合中会有一个以上数据),检查底下的一个位置是否空闲
                Integer[] RCArr = (Integer[]) iter.next();
                // Example: a bottom cell at matrix row 1 with drp 10 sits on grid row 11 and is
                // tested against row 12; a tested row equal to gridRows means the floor has been
                // reached.
                int R = RCArr[0].intValue() + 1;
                if (R < GameConfig.gridRows) { //不能超出下边界
                    int C = RCArr[1].intValue();
                    if (grid[R][C] != 0) { //底下有方块挡住了，就算是Blocked
                        bIsBlocked = true;
                        break;
                    }
                } else { //超出了下边界，也是Blocked
                    bIsBlocked = true;
                    break;
                }
            }

            // Contact at row 2, the only row that passes both checks, sets GameConfig.paused, and
            // settleAndClearLines then returns -1 instead of locking.
            if (bIsBlocked && drp <= 2) {
                GameConfig.paused = true;
            }
        }
        return bIsBlocked;
    }

    /**
     * 沿直线向下模拟移动幽灵方块(此方法必需在设置ghost方块参数后调用)
     */
    private void updateGhost() {
        // isBlocked reads currentShape's matrix and column, so this result holds only while
        // ghostShape mirrors the current shape's form and column, which every caller arranges
        // first; the loop stops at the first row where contact is found.
        int ghostR = ghostShape.getRow();
        while (!isBlocked(ghostR)) {
            ghostR++;
        }
        ghostShape.setRow(ghostR);
    }

    /**
     * 锁定方块
     *
     * @return 始终返回false
     */
    private boolean lockCurrent() {
        // Runs under syncLock, the lock spawnNextShape also holds, so copying the shape into the
        // grid and replacing currentShape cannot interleave.
        synchronized (syncLock) {
            int[][] matrix = currentShape.getMatrix();
            int drp = currentShape.getRow();
            if (drp < 3) {//方块仍在顶部区域时不锁定
                return false;
            }else{
                int col = currentShape.getCol();

                //遍历方块对象获得模型,将方块集合中的图像对象,按顺序逐一放入Grid对象中;
                //注意遍历的只是方块的模型,而不是方块模型的边界.
                int block = 0;
                for (int r = 0; r < matrix.length; r++) {
                    for (int c = 0; c < matrix[0].length; c++) {
                        if (matrix[r][c] != 0) {
                            // The block list is read in the same row-major order as the non-zero
                            // matrix cells, so the k-th filled cell receives the value and sprite
                            // of the k-th block; the list must be kept in that order.
                            grid[drp + r][col + c] = ((DataSprite) currentShape.getBlocks().get(block)).getValue();
                            cells[drp + r][col + c] = (DataSprite) currentShape.getBlocks().get(block++);
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * 重建空的游戏网格。
     */
    public final void resetGrid() {
        // Every value becomes 0, meaning empty; cells and gridLoaded are not changed.
        grid = new int[GameConfig.gridRows][GameConfig.gridColumns];
    }

    /**
     * 添加垃圾行到游戏板末尾
     *
     * @param numRows 行数
     */
    public final void addGarbageRows(int numRows) {
        /**
         * 首先把所有的行上移一格(重复numRows次)
         */
        for (int j = GameConfig.gridRows - 1; j >= GameConfig.gridRows - numRows; j--) {
            // Each pass swaps row R with R + 1 from R = 1 downward, which lifts rows 2 to the last
            // up by one and carries the old row 1 to the bottom; row 0 is never touched. The outer
            // loop repeats this numRows times, so numRows 2 lifts the stack two rows, and the
            // bottom rows are then overwritten below.
            for (int R = 1; R < GameConfig.gridRows - 1; R++) {
                for (int C = 0; C < GameConfig.gridColumns; C++) {
                    int theValue = grid[R + 1][C];
                    grid[R + 1][C] = grid[R][C];
                    grid[R][C] = theValue;

                    DataSprite theBlock = cells[R + 1][C];
                    cells[R + 1][C] = cells[R][C];
                    cells[R][C] = theBlock;
                }
            }
        }

        // Fills the bottom numRows rows, where rnd, 0 or 1, gives each cell an equal chance of
        // being filled or left empty.
        for (int R = GameConfig.gridRows - 1; R >= GameConfig.gridRows - numRows; R--) {
            for (int C = 0; C < GameConfig.gridColumns; C++) {

                int rnd = (int) (Math.random() * 2.0);
                if (rnd > 0) {
                    // The grid value, in 1..8, also picks the block's image.
                    grid[R][C] = (int) (Math.random() * 8.0) + 1;//生成新行的元素
                    DataSprite aBlock = new DataSprite(shapeImages);
                    aBlock.setData(grid[R][C]);
                    aBlock.init();
                    cells[R][C] = aBlock;//生成新行的图像
                } else {
                    grid[R][C] = rnd;//生成新行的元素(无需画图)
                }
            }
        }
    }

    /**
     * 加载关卡对应的方块结构
     *
     * @param mapID 地图ID
     * @param plotNum 关卡数
     */
    public final void loadGrid(int mapID, int plotNum) {
        // PlotMapLoader supplies the map for mapID and plotNum. A null or empty result leaves
        // isLoaded false, and any other map must hold at least gridRows by gridColumns entries for
        // the loop.
        grid = PlotMapLoader.loadPlotMap(mapID, plotNum);
        if (grid != null && grid.length > 0) {
            for (int i = 0; i < GameConfig.gridRows; i++) {
                for (int j = 0; j < GameConfig.gridColumns; j++) {
                    if (grid[i][j] > 0) {
                        cells[i][j] = new DataSprite(shapeImages);
                        cells[i][j].setData(grid[i][j]);
                        cells[i][j].init();
                    }
                }
            }
            gridLoaded = true;//定义该网格是否已加载
        } else {
            gridLoaded = false;
        }
    }

    /**
     * 设置游戏板 方块堆积 元素加载
     *
     * @param map 方块矩阵
     */
    public final void setGrid(int[][] map) {
        // The given array becomes the grid itself, so later writes to it change the board; unlike
        // loadGrid this leaves gridLoaded as it was.
        grid = map;
        if (map != null && map.length > 0) {
            for (int i = 0; i < GameConfig.gridRows; i++) {
                for (int j = 0; j < GameConfig.gridColumns; j++) {
                    if (map[i][j] > 0) {
                        cells[i][j] = new DataSprite(shapeImages);
                        cells[i][j].setData(map[i][j]);
                        cells[i][j].init();
                        if (map[i][j] > 8) { // a prop cell carries its prop id, as spawnNextShape gives it
                            // Example: a cell of 21, signsValue, reads PROP_IDS at 21 - 15 = 6 and
                            // carries prop id 6; a cell of 22, chaosValue, reads index 7 and
                            // carries 8.
                            cells[i][j].setData(Integer.valueOf(PROP_IDS[map[i][j] - addLine1Value]));
                        }
                    }
                }
            }
        }
    }

    /**
     * 重填下一个方块队列
     */
    public final void refillNextShapes() {
        if (nextQueue == null) {
            nextQueue = new LinkedList();
        }
        nextQueue.clear();
        for (int i = 0; i < 3; i++) {//队列保留3个方块
            // The queue is rebuilt with exactly three random shapes colored 1 to 7, built on the
            // small preview images and cell size; spawnNextShape swaps in full-size images when
            // one comes into play.
            Shape shapeTemplate = ShapeArray.shapes[DeviceInfo.random.nextInt(ShapeArray.count)].copy();
            int color = DeviceInfo.random.nextInt(7) + 1;
            shapeTemplate.initBlocks(smallShapeImages, color, GameConfig.cellSize, originY + GameConfig.cellSize);
            shapeTemplate.setCellSize(smallCellSize);
            nextQueue.offer(shapeTemplate);
        }
    }

    /**
     * 从最顶部有方块的行开始清除p行
     *
     * @param p 行数
     */
    public final void removeTopRows(int p) {
        int r = 0, c = 0;
        //查找顶点
        for (r = 0; r < GameConfig.gridRows; r++) {
            boolean findFlag = false;
            for (c = 0; c < GameConfig.gridColumns; c++) {
                if (grid[r][c] != 0) {
                    findFlag = true;
                    break;
                }
            }
            if (findFlag) {
                break;
            }
        }
        // p becomes the exclusive end row of the clear, capped at gridRows. Example: top block at
        // row 12 with p 3 gives end row 15, so rows 12, 13 and 14 are cleared.
        p += r;
        p = p >= GameConfig.gridRows ? GameConfig.gridRows : p;
        // In mode 1, reaching dangerRow ends the game before the rows are cleared.
        if (GameConfig.gameMode == 1 && p >= GameScreen.dangerRow) {
            GameConfig.gameOver = true;
        }
        for (; r < p; r++) {
            for (c = 0; c < GameConfig.gridColumns; c++) {
                grid[r][c] = 0;
                cells[r][c] = null;
            }
        }
    }


    /**
     * 游戏板重置
     */
    public final void reset() {
        // scores.reset also clears paused and gameOver. The queue is filled before spawnNextShape
        // because spawning does nothing on an empty queue, and grid values are not cleared here.
        GameConfig.paused = false;
        clearCells();
        scores.reset();
        refillNextShapes();
        spawnNextShape();
    }

    /**
     * 移除所有用过的方块元素
     */
    public final void clearCells() {
        for (int i = 0; i < GameConfig.gridRows; i++) {
            for (int j = 0; j < GameConfig.gridColumns; j++) {
                if (cells[i][j] != null) {
                    cells[i][j] = null;
                }
            }
        }
    }

    /**
     * 产生新方块
     */
    public final void spawnNextShape() {
        synchronized (syncLock) {
            // With an empty queue nothing changes; otherwise the head becomes currentShape and one
            // new shape is appended at the end, so the queue length stays the same.
            if (nextQueue.size() > 0) {
                if (currentShape != null) {
                    currentShape.clearBlocks();//释放当前游戏视图中的方块
                }
                currentShape = (Shape) nextQueue.poll();//取队列头部方块
                // The preview shape is turned into a board shape: board origin, full-size images
                // and cellSize, placed at column 3, row 0.
                currentShape.setOffset(originX, originY);//设置Shape模型的偏移量,原点用来定位
                currentShape.setImages(shapeImages);//设置纹理对象
                currentShape.setCellSize(GameConfig.cellSize);
                currentShape.setPosition(3, 0);//设置出生的网格位置(列,行)
                // Prop blocks are inserted only while GameConfig.propMode is set.
                if (GameConfig.propMode) {
                    /* 特殊方块生成概率 */
                    int tempRand = DeviceInfo.random.nextInt(10000);
                    // tempRand is uniform over 0 to 9999 and each branch owns a fixed slice; 600
                    // to 949 is 350 values, a 3.5% chance of a delete-one-line block. The mode 1
                    // lucky slice and the mode 2 slices overlap neither each other nor these five,
                    // so a shape receives at most one prop.
                    if (tempRand >= 600 && tempRand < 950) { //删除一行:3
                        // Each call pairs a grid value with the same prop id that PROP_IDS gives
                        // for it, as here 18 with 3.
                        currentShape.setRandomBlock(delLine1Value, 3);
                    } else if (tempRand >= 1000 && tempRand < 1250) { //删除二行:4
                        currentShape.setRandomBlock(delLine2Value, 4);
                    } else if (tempRand >= 1500 && tempRand < 1650) { //删除三行:5
                        currentShape.setRandomBlock(delLine3Value, 5);
                    } else if (tempRand >= 1800 && tempRand < 2000) { //标识:6
                        currentShape.setRandomBlock(signsValue, 6);
                    } else if (tempRand >= 2800 && tempRand < 2950) { //轰炸:7
                        currentShape.setRandomBlock(blastValue, 7);
                    }
                    //方块元素中插入特殊 道具
                    if (GameConfig.gameMode == 1 && tempRand >= 3500 && tempRand < 3800) {//幸运方块:9
                        currentShape.setRandomBlock(luckyValue, 9);
                    }
                    if (GameConfig.gameMode == 2) {
                        if (tempRand > 4000 && tempRand < 4800) { // 添加一行:0
                            currentShape.setRandomBlock(addLine1Value, 0);
                        } else if (tempRand >= 6000 && tempRand < 6500) { //添加二行:1
                            currentShape.setRandomBlock(addLine2Value, 1);
                        } else if (tempRand >= 7500 && tempRand < 7650) { //添加三行:2
                            currentShape.setRandomBlock(addLine3Value, 2);
                        } else if (tempRand >= 8000 && tempRand < 8150) { //添加混乱:8
                            currentShape.setRandomBlock(chaosValue, 8);
                        }
                    }
                }
                // The ghost is created once and then reused; its color index is the shape's color
                // plus 7, so color 3 becomes 10.
                if (GameConfig.debugMode) {
                    if (ghostShape == null) { //没有生成ghost幽灵提示块
                        ghostShape = new Shape(currentShape);
                        ghostShape.initBlocks(shapeImages, currentShape.getColor() + 7, originX, originY);
                    } else { //已经生成了ghost幽灵提示块
                        ghostShape.copyFrom(currentShape);
                        ghostShape.setColor(currentShape.getColor() + 7);
                    }
                    ghostShape.setOffset(originX, originY);
                    ghostShape.setCellSize(GameConfig.cellSize);
                    ghostShape.setPosition(3, 0);
                    updateGhost();
                }
                // Refill the queue.
                Shape nextElement = ShapeArray.shapes[DeviceInfo.random.nextInt(ShapeArray.count)].copy();
                int colorTmp = DeviceInfo.random.nextInt(7) + 1;
                nextElement.initBlocks(smallShapeImages, colorTmp, GameConfig.cellSize, originY + GameConfig.cellSize);
                nextElement.setCellSize(smallCellSize);
                nextQueue.offer(nextElement);
            }
        }
    }

    /**
     * 旋转方块
     */
    public final void rotateShape() {
        boolean blocked = false;

        int leftCol = currentShape.getCol();
        int topRow = currentShape.getRow();

        // The candidate is the matrix ShapeArray.getShape returns for the shape's type, tested at
        // the current top row and leftCol and applied only if every filled cell fits.
        int[][] nextMatrix = ShapeArray.getShape(currentShape.getType()).getMatrix();

        //遍历旋转后的方块是否已经碰到边界或者已经放置的方块,如果是则不再旋转
        for (int r = 0; r < nextMatrix.length; r++) {
            for (int c = 0; c < nextMatrix[0].length; c++) {
                if (nextMatrix[r][c] == 0) {
                    continue;
                }
                if (c < 0) {
                    blocked = true;
                    break;
                }
                if (leftCol + c > GameConfig.gridColumns - 1) {//最右边
                    //旋转后超出右边界时左移一列,并从第一行重新检测
                    leftCol--;
                    // r = -1 makes the outer increment restart at row 0 with the shape one column
                    // further left. Example: a cell at column offset 3 with leftCol 8 in a
                    // 10-column grid gives 11 > 9, so leftCol falls to 7, then to 6, where 9 fits.
                    r = -1;
                    break;
                }

                if (topRow + r > GameConfig.gridRows - 1) {//最底边
                    blocked = true;
                    break;
                }

                // Grid collisions are tested after any right-edge shift, so a shifted rotation
                // that meets a block is refused as a whole and the shifted leftCol is discarded.
                if (grid[topRow + r][leftCol + c] != 0) {//已经放置
                    blocked = true;
                    break;
                }
            }
            if (blocked) {
                break;
            }
        }

        if (!blocked) {//未受阻挡时应用旋转
            currentShape.setCol(leftCol);
            currentShape.copyFrom(ShapeArray.getShape(currentShape.getType()));
            if (GameConfig.debugMode) {
                ghostShape.copyFrom(currentShape);
                ghostShape.setPosition(currentShape.getCol(), currentShape.getRow());
                updateGhost();
            }
        }
    }

    /**
     * 左移方块
     *
     * @return 如果方块已被阻止(其他方块的或游戏区域左侧边界)左移,返回true
     */
    public final boolean moveShapeLeft() {
        boolean bIsBlocked = false;
        int[][] matrix = currentShape.getMatrix();
        int col = currentShape.getCol();
        int row = currentShape.getRow();
        Vector left = new Vector();
        /**
         * 遍历方块左侧边框(注意不是方块模型的左侧)
         */
        for (int r = 0; r < matrix.length; r++) {
            // First found on row is the left end.
            for (int c = 0; c < matrix[0].length; c++) {
                if (matrix[r][c] != 0) {
                    left.add(new Integer[]{Integer.valueOf(r + row), Integer.valueOf(c + col)});
                    break;
                }
            }
        }

        //check for block in grid directly to the left of current position(检查当前方块“模型”的左侧是否实际有相邻的方块)
        Iterator iter = left.iterator();
        while (iter.hasNext()) {
            Integer[] RCArr = (Integer[]) iter.next();
            // The cell just left of each row's leftmost filled cell must lie inside column 0 and
            // be empty. Example: a leftmost cell at grid column 0 gives C = -1, so the move is
            // refused.
            int C = RCArr[1].intValue() - 1;
            if (C >= 0) {
                if (grid[RCArr[0].intValue()][C] != 0) {
                    bIsBlocked = true;
                    break;
                }
            } else { //超出了左侧边界
                bIsBlocked = true;
                break;
            }
        }

        if (!bIsBlocked) {//左侧没有方块,进行左侧移动
            currentShape.moveLeft();
            if (GameConfig.debugMode) {
                ghostShape.setPosition(currentShape.getCol(), currentShape.getRow());
                updateGhost();
            }
        }

        return bIsBlocked;
    }

    /**
     * 右移方块
     *
     * @return 如果方块已被阻止(其他方块的或者游戏区域右侧边界)右移,返回true
     */
    public final boolean moveShapeRight() {
        boolean bIsBlocked = false;
        int[][] matrix = currentShape.getMatrix();
        int col = currentShape.getCol();
        int row = currentShape.getRow();
        Vector right = new Vector();

        /**
         * 遍历方块右侧边框(注意不是方块模型的右侧)
         */

        for (int r = 0; r < matrix.length; r++) {
            // First found on row is the right end.
            for (int c = matrix[0].length - 1; c >= 0; c--) {
                if (matrix[r][c] != 0) {
                    right.add(new Integer[]{Integer.valueOf(r + row), Integer.valueOf(c + col)});
                    break;
                }
            }
        }

        //检查当前方块“模型”的右侧是否实际有相邻的方块
        Iterator iter = right.iterator();
        while (iter.hasNext()) {
            Integer[] RC = (Integer[]) iter.next(); //位置信息
            // Mirrors the left move: the cell just right of each row's rightmost filled cell must
            // lie below gridColumns and be empty.
            int C = RC[1].intValue() + 1; //赋值保存列信息
            if (C < GameConfig.gridColumns) { //右侧没有超出边界
                if (grid[RC[0].intValue()][C] != 0) { //右侧有方块，不移动！
                    bIsBlocked = true;
                    break;
                }
            } else {
                bIsBlocked = true;
                break; //右侧已超出边界，不需要移动了。
            }
        }

        if (!bIsBlocked) {//右侧没有方块,向右侧移动
            currentShape.moveRight();
            if (GameConfig.debugMode) {
                ghostShape.setPosition(currentShape.getCol(), currentShape.getRow());
                updateGhost();
            }
        }

        return bIsBlocked;
    }

    /**
     * 整理和清除完整的方块
     *
     * @return 返回连续消除计数;方块仍在下落时返回0,暂停时返回-1
     */
    public final int settleAndClearLines() {
        Vector remove = null;
        int removeStartRow = -1;
        int linesRemoved = 0;
        int topRow = -1;
        // A shape not yet in contact moves down one row and 0 is returned. On contact it is
        // locked, the next shape is spawned and then full rows are cleared, in that order.
        if (isBlocked(currentShape.getRow())) {
            // paused can have been set by the isBlocked call just made, when the shape stopped at
            // row 2; nothing is locked then and -1 is returned.
            if (GameConfig.paused) {
                return -1;
            }
            lockCurrent();
            spawnNextShape();
            remove = new Vector();
            //从第一层开始检查每行方块结构是否完整.
            for (int R = 0; R < grid.length; R++) {
                // remove gathers only the sprites of prop cells, values above 8, in the current
                // row and is emptied for every row.
                remove.clear();
                int blocksThisRow = 0;
                for (int C = 0; C < grid[0].length; C++) {
                    if (grid[R][C] != 0) {//R,C号小方块
                        if (topRow == -1) {//找到第一行方块上边界
                            topRow = R;
                        }
                        blocksThisRow++;
                        if (grid[R][C] > 8) {//道具方块
                            remove.add(cells[R][C]);
                        }
                    }
                }

                if (blocksThisRow == GameConfig.gridColumns) {//找到一行完整结构
                    if (removeStartRow == -1) {//可消除的第一行
                        removeStartRow = R;
                    }

                    //遍历方块集合,激活对应索引的属性特效
                    Iterator iterRemove = remove.iterator();
                    while (iterRemove.hasNext()) { //添加到道具
                        Logger.debug("道具", "comX:" + originX + " y=" + removeStartRow + " comY=" + originY + " SHAPE_WIDTH=" + GameConfig.cellSize);
                        PropRegistry.activateProp((Integer) ((DataSprite) iterRemove.next()).getData());
                    }

                    linesRemoved++;//本次消除方块行数
                    //将上方的行依次下移一行
                    for (int curR = R; curR > 1; curR--) {
                        for (int C = 0; C < GameConfig.gridColumns; C++) {
                            grid[curR][C] = grid[curR - 1][C];
                            cells[curR][C] = null;
                            cells[curR][C] = cells[curR - 1][C];
                        }
                    }
                }
            }
            //模式1中,顶部方块行到达指定行时设置标志
            if (GameConfig.gameMode == 1 && topRow >= GameScreen.dangerRow) {
                GameConfig.gameOver = true;
            }

            //消除的行数大于0时计算积分和连击
            if (linesRemoved > 0) {
                // comboCount rises per clearing settle, goes to addLines minus one and is then
                // capped at 1, so addLines gets 0 for the first clear of a streak and 1 after
                // that. comboBonus keeps counting: three clearing settles in a row return 1, 2 and
                // 3, and a settle without a clear resets both to 0.
                comboCount++;
                comboBonus++;
                boolean action = scores.addLines(linesRemoved, comboCount - 1);
                // addLines returns true each time the lines-to-level counter reaches zero; only
                // mode 3 passes this on to ClassicGameScene.
                if (action && GameConfig.gameMode == 3) {
                    ClassicGameScene.leveledUp = true;
                }
                if (comboCount > 1) {
                    comboCount = 1;
                }
            } else {
                comboCount = 0;
                comboBonus = comboCount;
            }

            //清空remove集合
            remove.clear();
            return comboBonus;
        } else {
            //方块移动
            currentShape.moveDown();
            return 0;
        }
    }

    /**
     * 让方块快速降落(忽略边框削减)
     */
    public final void hardDrop() {
        // Moves the current shape straight to its landing row without locking it; the next
        // settleAndClearLines call finds it blocked and locks it there.
        int ghostR = currentShape.getRow();
        while (!isBlocked(ghostR)) {
            ghostR++;
        }
        currentShape.setRow(ghostR);
    }

    /**
     * 获取游戏板网格
     *
     * @return 固定方块的网格
     */
    public final int[][] getGrid() {
        return grid;
    }

    /**
     * 直接获取游戏板网格单元格
     *
     * @return the actual cell grid with matrix designated as with the Grid
     */
    public final AnimatedSprite[][] getCells() {
        return cells;
    }

    /**
     * 获取当前方块对象
     *
     * @return 当前方块对象
     */
    public final Shape getCurrentShape() {
        // Synchronizes on the returned shape itself rather than on syncLock.
        synchronized (currentShape) {
            return currentShape;
        }
    }

    /**
     * 获取方块队列
     *
     * @return 方块队列
     */
    public final Queue getNextQueue() {
        synchronized (nextQueue) {
           return nextQueue;
        }
    }

    /**
     * 获取ghost方块对象
     *
     * @return 当前ghost方块对象
     */
    public final Shape getGhostShape() {
        synchronized (ghostShape) {
            return ghostShape;
        }
    }

    /**
     * 释放所有占用的资源
     */
    public final void release() {
        // Release the shape images.
        if (shapeImages != null) {
            // Recycles every non-null image in both arrays; index 0 is null from the constructor
            // and is skipped.
            for (Texture2 img : shapeImages) {
                if (img != null) {
                    img.recycle();
                }
            }
            shapeImages = null;
        }
        if (smallShapeImages != null) {
            for (Texture2 img : smallShapeImages) {
                if (img != null) {
                    img.recycle();
                }
            }
            smallShapeImages = null;
        }
        // Release dynamic objects.
        if (nextQueue != null) {
            // Cells and scores are released under this same check, so a second call finds every
            // field already null and does nothing.
            Iterator iter = nextQueue.iterator();
            while (iter.hasNext()) {
                ((Shape) iter.next()).clearBlocks();
            }
            nextQueue.clear();
            nextQueue = null;
            if (cells != null) {
                for (DataSprite[] cell : cells) {
                    if (cell != null) {
                        for (AnimatedSprite sprite : cell) {
                            if (sprite != null) {
                                sprite.release();
                            }
                        }
                    }
                }
            }
            cells = null;
            // scores is static and shared, so this affects every board until a constructor creates
            // a new tracker.
            scores = null;
        }
    }

    /**
     * 清除顶部区域4x4范围内的方块,并在该处显示动画
     * <pre>
     * 找到最顶部有方块的行和该行第一个方块所在列,
     * 若该列为最右列或大于4,则左移4列
     * </pre>
     */
    public final void blastTopBlocks() {
        int row = 0;
        int col = 0;
        //行扫描,找到顶行
        for (row = 0; row < GameConfig.gridRows; row++) {
            for (col = 0; col < GameConfig.gridColumns; col++) {
                if (grid[row][col] != 0) {//找到顶行(方块填充在其后)
                    break;
                }
            }
            if (col < GameConfig.gridColumns) {//找到顶行
                break;
            }
        }
        // An empty grid leaves row at gridRows, so nothing is cleared. Example: a first block at
        // column 7 gives col 3 and clears columns 3 to 6, while a block at column 2 keeps col 2
        // and clears columns 2 to 5.
        if (col == GameConfig.gridColumns - 1 || col > 4) {
            col -= 4;
        }
        // The animation is placed at the pixel corner of the area: origin plus cellSize times
        // column and row.
        GameScreen.comboDisplay.playBlast(originX + GameConfig.cellSize * col, originY + GameConfig.cellSize * row);//设置动画显示位置
        // Clears a 4x4 block starting at the top filled row, cut at the bottom edge.
        for (int r = row; r < row + 4 && r < GameConfig.gridRows; r++) { //消除该区域的方块
            for (int c = col; c < col + 4; c++) {
                grid[r][c] = 0;
                cells[r][c] = null;
            }
        }
    }

    /**
     * 检查当前游戏板信息是否正确加载了
     *
     * @return 信息有效
     */
    public final boolean isLoaded() {
        // True only after a loadGrid that found a map; resetGrid and setGrid leave it unchanged.
        return gridLoaded;
    }
}
