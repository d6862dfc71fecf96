/*
 * Lets any Parser be used where an InternalParser is expected. adapt unwraps a ParserHolder,
 * returns an existing InternalParser unchanged, passes null through, and wraps anything else. The
 * wrapper forwards both parseInto variants and estimateParsedLength to the wrapped parser.
 * Equality and hash code follow the wrapped parser, so two adapters around equal parsers are
 * equal.
 */
package unnamed;

public class InternalParserAdapter implements InternalParser, Parser {
    public final Parser delegate;

    public InternalParserAdapter(Parser parser) {
        this.delegate = parser;
    }

    public static InternalParser adapt(Parser parser) {
        // instanceof is false for null, so a null parser passes both type checks and reaches the
        // explicit null return.
        if (parser instanceof ParserHolder) {
            return ((ParserHolder) parser).getUnderlying();
        }
        if (parser instanceof InternalParser) {
            return (InternalParser) parser;
        }
        if (parser == null) {
            return null;
        }
        return new InternalParserAdapter(parser);
    }

    @Override // InternalParser
    public int parseInto(ParserState parserState, String str, int i) {
        return this.delegate.parseInto(parserState, str, i);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof InternalParserAdapter)) {
            return false;
        }
        return this.delegate.equals(((InternalParserAdapter) other).delegate);
    }

    @Override // Parser
    public int estimateParsedLength() {
        return this.delegate.estimateParsedLength();
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override // Parser
    public int parseInto(ParserState parserState, CharSequence charSequence, int i) {
        return this.delegate.parseInto(parserState, charSequence, i);
    }
}
