package xml;

import org.w3c.dom.Node;

/**
 * MULTICHOICE data: the answer ids, comma-separated, and SINGLE ("0" allows several answers).
 */
class Q_Multichoice extends Q_Base
{
    String answers, single;

    public Q_Multichoice(Node nodo){
        answers = getValueStringTag(nodo, Question.ANSWERS);
        single = getValueStringTag(nodo, "SINGLE");
    }
}
