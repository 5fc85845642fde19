/*
 * Layout of ten blocks in which blocks 0 through 8 hold 156 data units and block 9 holds 155, 1559
 * in total.
 */
package unnamed;

public final class EncodingTable extends SymbolSpec {
   @Override
   public final int dataLengthForBlock(int index) {
      // Any index above 8, even past the last block, gets 155.
      if(index <= 8) {
         return 156;
      }

      return 155;
   }

   @Override
   public final int blockCount() {
      return 10;
   }

   public EncodingTable(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, boolean flag) {
      super(first, second, third, fourth, fifth, sixth, seventh, flag);
   }
}
