/*
 * Holds parsing state, a token list, a depth and an index, along with two shared splitters on ':'
 * and '*' that the static initializer builds once for all instances. A Token pairs a long offset
 * with an int length.
 */
package unnamed;

import java.util.ArrayList;

public final class SplitterParser {

  public static final class Token {
    public final long offset;
    public final int length;

    public Token(long offset, int length) {
        super();
        this.offset = offset;
        this.length = length;
    }
  }

  public static final TextSplitter colonSplitter;
  public final ArrayList tokens;
  public int depth;
  public int index;
  public static final TextSplitter starSplitter;

  static {
    CharMatch.SingleChar colon = new CharMatch.SingleChar(':');
    SplitStrategy colonStrategy = new SplitStrategy(colon);
    colonSplitter = new TextSplitter(colonStrategy);
    CharMatch.SingleChar star = new CharMatch.SingleChar('*');
    SplitStrategy starStrategy = new SplitStrategy(star);
    starSplitter = new TextSplitter(starStrategy);
  }

  public SplitterParser() {
    super();
    this.tokens = new ArrayList();
    // A new parser starts with no tokens and depth 0, and index keeps the default of 0.
    this.depth = 0;
  }
}
