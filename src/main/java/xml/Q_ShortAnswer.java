package xml;

import org.w3c.dom.Node;

/**
 * SHORTANSWER data: the answer ids, comma-separated, and USECASE.
 */
class Q_ShortAnswer extends Q_Base
{
    String answers, usecase;

    public Q_ShortAnswer(Node nodo){
        answers = getValueStringTag(nodo, Question.ANSWERS);
        usecase = getValueStringTag(nodo, "USECASE");
    }
}
