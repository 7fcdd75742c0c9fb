package unnamed;

import org.attoparser.AbstractMarkupHandler;

/**
 * An attoparser markup handler reduced to the events a listener needs: element open (name seen,
 * then attributes done), attributes, text and explicit element close. Every call passes the
 * parser's buffer, the offset and length of the name or text, and its line and column.
 */
public abstract class HtmlParserListener extends AbstractMarkupHandler {

    public abstract void startAnchor(char[] buffer, int offset, int len, int line, int col);

    public abstract void attribute(char[] buffer, int nameOffset, int nameLen, int nameLine, int nameCol,
            int operatorOffset, int operatorLen, int operatorLine, int operatorCol, int valueContentOffset,
            int valueContentLen, int valueOuterOffset, int valueOuterLen, int valueLine, int valueCol);

    public abstract void startTag(char[] buffer, int offset, int len, int line, int col);

    public abstract void text(char[] buffer, int offset, int len, int line, int col);

    public abstract void endTag(char[] buffer, int offset, int len, int line, int col);

    @Override
    public void handleOpenElementStart(char[] buffer, int offset, int len, int line, int col) {
        startAnchor(buffer, offset, len, line, col);
    }

    @Override
    public void handleAttribute(char[] buffer, int nameOffset, int nameLen, int nameLine, int nameCol,
            int operatorOffset, int operatorLen, int operatorLine, int operatorCol, int valueContentOffset,
            int valueContentLen, int valueOuterOffset, int valueOuterLen, int valueLine, int valueCol) {
        attribute(buffer, nameOffset, nameLen, nameLine, nameCol, operatorOffset, operatorLen, operatorLine,
                operatorCol, valueContentOffset, valueContentLen, valueOuterOffset, valueOuterLen, valueLine, valueCol);
    }

    @Override
    public void handleOpenElementEnd(char[] buffer, int offset, int len, int line, int col) {
        startTag(buffer, offset, len, line, col);
    }

    @Override
    public void handleText(char[] buffer, int offset, int len, int line, int col) {
        text(buffer, offset, len, line, col);
    }

    @Override
    public void handleCloseElementStart(char[] buffer, int offset, int len, int line, int col) {
        endTag(buffer, offset, len, line, col);
    }
}
