/*
 * Reads the id, text, fraction and feedback of one answer from the child tags of its node with
 * getValueStringTag.
 */
package xml;

import org.w3c.dom.Node;

/**
 * One ANSWER of a question.
 */
class Answer extends Q_Base
{
    String id, answerText, fraction, feedback;

    public Answer(Node nodo){
        id = getValueStringTag(nodo, ID);
        answerText = getValueStringTag(nodo, "ANSWER_TEXT");
        fraction = getValueStringTag(nodo, "FRACTION");
        feedback = getValueStringTag(nodo, "FEEDBACK");
    }
}
