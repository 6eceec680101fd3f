/*
 * Reads a map file into a fixed gridRows by gridColumns board of ints, parsing each non-empty
 * comma-separated cell with NumberUtil.toInteger, so a cell that is no number becomes 0.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 地图文件读取：.tet 文件每行是一行方块，格子用逗号分隔（可带行首、行尾逗号），
 * 没有数字的行跳过。
 */
public final class MapFileReader {

	/**
	 * The board read from path, gridRows by gridColumns; cells the file does not hold stay 0.
	 */
	public static int[][] read(String path) throws IOException {
		int[][] grid = new int[GameConfig.gridRows][GameConfig.gridColumns];
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			int row = 0;
			String line;
			while (row < GameConfig.gridRows && (line = reader.readLine()) != null) {
				int col = 0;
				for (String cell : line.split(",")) {
					cell = cell.trim();
					// Empty pieces from leading or doubled commas take no column: ",1,,2," fills
					// columns 0 and 1.
					if (cell.length() == 0) {
						continue;
					}
					// Cells past gridColumns are counted but dropped.
					if (col < GameConfig.gridColumns) {
						grid[row][col] = NumberUtil.toInteger(cell, 0);
					}
					col++;
				}
				// A blank or comma-only line uses up no board row; a line with any non-empty cell
				// does, even when no cell is a number.
				if (col > 0) {
					row++;
				}
			}
		}
		return grid;
	}
}
