package xml;

import org.w3c.dom.Node;

/**
 * One MATCH pair: a question text and the answer text that goes with it.
 */
class Q_Match extends Q_Base
{
    String questionText, answerText;

    public Q_Match(Node nodo){
        questionText = getValueStringTag(nodo, QUESTIONTEXT);
        answerText = getValueStringTag(nodo, ANSWERTEXT);
    }
}
