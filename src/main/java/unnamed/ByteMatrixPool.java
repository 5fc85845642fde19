/*
 * Holds a fixed array of ByteRow tiles built from baseDim, which expandBitmap turns into a scaled
 * byte bitmap. currentIndex starts at -1, so currentTile throws ArrayIndexOutOfBoundsException
 * until the index is moved to a valid tile.
 */
package unnamed;

public final class ByteMatrixPool {
    public int currentIndex;
    public final int tileCount;
    public final int tileWidth;
    public final ByteRow[] tiles;

    public ByteMatrixPool(int tileCount, int baseDim) {
        tiles = new ByteRow[tileCount];
        for(int i = 0; i < tileCount; i++) {
            int dim = baseDim + 4;
            // With baseDim 21, dim is 25 and each row holds 25 * 17 + 1 = 426 bytes.
            this.tiles[i] = new ByteRow(dim * 17 + 1);
        }

        this.tileWidth = baseDim * 17;
        this.tileCount = tileCount;
        this.currentIndex = -1;
    }

    public final ByteRow currentTile() {
        return this.tiles[this.currentIndex];
    }

    // Scales the rows up, last row first
    public final byte[][] expandBitmap(int scaleX, int scaleY) {
        int totalHeight = this.tileCount * scaleY;
        int totalWidth = this.tileWidth * scaleX;
        byte[][] bitmap = new byte[totalHeight][totalWidth];

        for(int i = 0; i < totalHeight; i++) {
            // Output row totalHeight - i - 1 takes tile i / scaleY, so tile 0 fills the bottom
            // rows; with 2 tiles and scaleY 3, rows 5, 4 and 3 come from tile 0.
            int originalRow = i / scaleY;
            int sourceLineWidth = this.tiles[originalRow].values.length * scaleX;
            // Each output row is reallocated at the tile's length times scaleX, replacing the row
            // first allocated at totalWidth.
            bitmap[totalHeight - i - 1] = new byte[sourceLineWidth];
            for(int j = 0; j < bitmap[totalHeight - i - 1].length; j++) {
                int originalColumn = j / scaleX;
                bitmap[totalHeight - i - 1][j] = this.tiles[originalRow].values[originalColumn];
            }
        }
        return bitmap;
    }
}
