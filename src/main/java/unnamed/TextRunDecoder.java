package unnamed;

public final class TextRunDecoder extends TripletEncoder {
    @Override
    public final void encode(EncodingContext context) {
        StringBuilder sb = new StringBuilder();
        while(true) {
            if(context.hasMoreChars()) {
                char c = context.currentChar();
                context.pos++;
                this.encodeChar(c, sb);
                if(sb.length() % 3 == 0) {
                    TripletEncoder.writeTriplet(context, sb);
                    int lookahead = LineBreakHelper.computeBreakType(context.message, context.pos, 3);
                    if(lookahead != 3) {
                        context.nextMode = 0;
                        break;
                    }
                    continue;
                }

                continue;
            }

            break;
        }

        this.handleEndOfData(context, sb);
    }

    // Maps a supported character to its code value
    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        switch(c) {
            case '\r': {
                sb.append('\0');
                return 1;
            }
            case ' ': {
                sb.append('\u0003');
                return 1;
            }
            case '*': {
                sb.append('\u0001');
                return 1;
            }
            case '>': {
                sb.append('\u0002');
                return 1;
            }
            default: {
                if(c >= 48 && c <= 57) {
                    sb.append(((char)(c - 48 + 4)));
                    return 1;
                }
                break;
            }
        }

        if(c >= 65 && c <= 90) {
            sb.append(((char)(c - 65 + 14)));
            return 1;
        }

        LineBreakHelper.throwIllegalCharacter(c);
        throw null;
    }

    @Override
    public final int getEncodingMode() {
        return 3;
    }

    @Override
    public final void handleEndOfData(EncodingContext context, StringBuilder sb) {
        context.updateSymbol(context.codewords.length());
        int available = context.symbol.capacity - context.codewords.length();
        int pending = sb.length();
        context.pos -= pending;
        if(context.message.length() - context.skipAtEnd - context.pos > 1 || available > 1 || context.message.length() - context.skipAtEnd - context.pos != available) {
            context.writeCodeword('\u00fe');
        }

        if(context.nextMode < 0) {
            context.nextMode = 0;
        }
    }
}
