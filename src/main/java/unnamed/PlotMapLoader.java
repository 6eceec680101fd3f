package unnamed;

import java.io.IOException;

/**
 * 关卡地图加载器
 */
public final class PlotMapLoader {

    /**
     * Reads plot-plotId/mapmapId.tet under GameConfig.mapDir. Returns null when reading throws
     * IOException.
     */
    public static int[][] loadPlotMap(int plotId, int mapId) {
        int[][] result = null;
        String path = GameConfig.mapDir + "plot-" + plotId + "/map" + mapId + ".tet";
        try {
            result = MapFileReader.read(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
