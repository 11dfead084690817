package xml;

import org.w3c.dom.Node;

/**
 * TRUEFALSE data: the ids of the true and the false answer.
 */
class Q_TrueFalse extends Q_Base
{
    String trueAnswer, falseAnswer;

    public Q_TrueFalse(Node nodo){
        trueAnswer = getValueStringTag(nodo, TRUEANSWER);
        falseAnswer = getValueStringTag(nodo, FALSEANSWER);
    }
}
